/*
 * Checks a drawn pattern by turning its hit list into a digit string and comparing it with the
 * string stored under PATTERN_KEY, then leaves isOk, a message and a wrong-try count for the
 * caller to read. The count lives in the instance and only grows, so the allowed tries are counted
 * per helper object. The context comes from Pattern_ContextUtils, whose init must have run first.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock;

import android.content.Context;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref;

import java.util.List;

/**
 * Checks a drawn pattern against the saved one and counts the failed tries.
 */
public class PatternHelper {
    public static final String PATTERN_KEY = "savedPattern";
    public static final int MAX_SIZE = 4;
    // more than the largest intruder setting (10 wrong tries), which the lock screen counts only
    // while the tries are not used up
    public static final int MAX_TIMES = 11;

    private String message = "";
    private int times;
    private boolean isOk;

    public void validateForChecking(List<Integer> hitIndexList) {
        Context context = Pattern_ContextUtils.getContext();
        String savedPattern = Pref.getStringValue(context, PATTERN_KEY, "");
        // An empty stored value never matches, not even an empty hit list, whose string is also
        // empty.
        isOk = !savedPattern.equals("") && savedPattern.equals(convert2String(hitIndexList));
        if (isOk) {
            message = context.getString(R.string.pattern_checking_ok);
        } else {
            times++;
            if (times >= MAX_TIMES) {
                message = context.getString(R.string.pattern_tries_used);
            } else {
                // Remaining tries for the message: after the third wrong try this is 11 - 3 = 8.
                message = context.getString(R.string.pattern_checking_wrong, MAX_TIMES - times);
            }
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return isOk;
    }

    public boolean isFinish() {
        return isOk || times >= MAX_TIMES;
    }

    /**
     * Indexes are the single digits 0-8, so joining them with no separator stays unambiguous: [0,
     * 4, 8, 5] gives "0485".
     */
    public static String convert2String(List<Integer> hitIndexList) {
        StringBuilder builder = new StringBuilder();
        for (Integer index : hitIndexList) {
            builder.append(index);
        }
        return builder.toString();
    }
}
