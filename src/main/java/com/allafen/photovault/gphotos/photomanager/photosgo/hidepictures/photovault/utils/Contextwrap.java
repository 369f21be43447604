/*
 * Wraps a Context so it can fetch the system NotificationManager once, cache it, and create
 * notification channels through it.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;

public class Contextwrap extends ContextWrapper {
    private NotificationManager notificationManager;

    public Contextwrap(Context base) {
        super(base);
    }

    public NotificationManager notificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * NotificationChannel exists only from API 26, so callers must check the SDK level before
     * calling this.
     */
    public void createChannel(String id, String name, int importance) {
        notificationManager().createNotificationChannel(new NotificationChannel(id, name, importance));
    }
}
