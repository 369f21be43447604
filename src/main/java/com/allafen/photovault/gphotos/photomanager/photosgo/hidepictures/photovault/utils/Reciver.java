/*
 * Reports whether every listed permission is granted. Below API 23, where runtime permissions do
 * not exist, it returns true without checking.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

public class Reciver {

    public static boolean hasPermissions(Context context, List<String> permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    // Returns at the first permission that is not granted. An empty list passes
                    // and gives true.
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions){
        return hasPermissions(context, Arrays.asList(permissions));
    }
}
