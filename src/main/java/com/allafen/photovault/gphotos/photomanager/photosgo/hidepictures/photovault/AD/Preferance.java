/*
 * Static get and set helpers for string, boolean and int values in the private SharedPreferences
 * file "MY_PREFS_kotlin", which is a different file from the "mypref" file used by
 * LoginPreferenceManager. Each call opens the file into the static shared_pref field, uses it,
 * then sets the field back to null. As a result, no call depends on an earlier one having opened
 * the file.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferance {

    private static SharedPreferences shared_pref;

    /**
     * A null context leaves shared_pref unchanged, and after any completed call that value is
     * null.
     */
    private static void open_Pref(Context p_fctx) {
        if (p_fctx != null) {
            shared_pref = p_fctx
                    .getSharedPreferences("MY_PREFS_kotlin",
                            Context.MODE_PRIVATE);
        }
    }

    public static String get_String_pref_Value(Context p_fctx,
                                               String key_pref, String default_value) {
        // With a null context the read is skipped and this initial value is returned, not the
        // caller's default_value.
        String p_value = "";
        open_Pref(p_fctx);
        if (shared_pref != null)
            p_value = shared_pref.getString(key_pref, default_value);
        shared_pref = null;
        return p_value;
    }

    public static void set_String_pref_Value(Context p_fctx,
                                             String key_pref, String value) {
        open_Pref(p_fctx);
        SharedPreferences.Editor edit = shared_pref.edit();
        edit.putString(key_pref, value);
        // apply saves in the background; clearing shared_pref afterwards makes the next call
        // reopen the file.
        edit.apply();
        shared_pref = null;
    }

    public static boolean get_Boolean_pref_Value(Context p_fctx,
                                                 String key_pref, boolean default_value) {
        boolean p_value = false;
        open_Pref(p_fctx);
        p_value = shared_pref.getBoolean(key_pref, default_value);
        shared_pref = null;
        return p_value;
    }

    public static void set_Boolean_pref_Value(Context p_fctx,
                                              String key_pref, boolean value) {
        open_Pref(p_fctx);
        SharedPreferences.Editor edit = shared_pref.edit();
        edit.putBoolean(key_pref, value);
        edit.apply();
        shared_pref = null;
    }


    public static int get_int_pref_Value(Context p_fctx, String key_pref, int default_value) {
        // For example, get_int_pref_Value(null, "k", 5) skips the read and returns 0, not 5.
        int p_value = 0;
        open_Pref(p_fctx);
        if (shared_pref != null) {
            p_value = shared_pref.getInt(key_pref, default_value);
        }
        shared_pref = null;
        return p_value;
    }

    public static void set_int_pref_Value(Context p_fctx, String key_pref, int value) {
        open_Pref(p_fctx);
        SharedPreferences.Editor edit = shared_pref.edit();
        edit.putInt(key_pref, value);
        edit.apply();
        shared_pref = null;
    }
}
