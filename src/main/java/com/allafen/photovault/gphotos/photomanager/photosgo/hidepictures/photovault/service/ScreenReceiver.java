package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the lock screen it was given when the screen turns off, so it is not left open.
 */
public class ScreenReceiver extends BroadcastReceiver {
    Activity activity;

    public ScreenReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
