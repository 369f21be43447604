/*
 * PatternLockerView calls onStart on touch down, onChange per new dot, onComplete on release with
 * dots hit, and onClear after updateStatus's delay.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock;

import java.util.List;

public interface Pattern_OnPatternChangeListener {

    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
