package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock;

import android.content.Context;

/**
 * Holds the application context for the pattern classes, which are created without one.
 */
public class Pattern_ContextUtils {
    private static Context context;

    public static void init(Context mContext) {
        context = mContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
