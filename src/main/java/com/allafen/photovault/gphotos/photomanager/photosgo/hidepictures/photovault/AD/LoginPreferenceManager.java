/*
 * Static helpers that save or read single string, boolean and int values in the private
 * SharedPreferences file "mypref". Every setter opens the file, puts one key and saves it, and
 * every getter returns a fixed default when the key is absent. That default differs between
 * getters that otherwise perform the same read. All methods share one file, so a key written with
 * one type has to be read back with a getter of that same type. The constructor only keeps a
 * Context, which none of the static methods use.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPreferenceManager {
    /**
     * The parameter title is the key and key is the stored value. commit writes synchronously and
     * blocks the caller, unlike the apply used by setDialogCount and setDialogTiming.
     */
    public static void SaveStringData(final Context context, final String title, final String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(title, key);
        edit.commit();
    }

    /**
     * Returns null for a key that has never been saved.
     */
    public static String GetStringData(final Context context, final String s) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getString(s, null);
    }

    public static void SavebooleanData(final Context context, final String title, final boolean b) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(title, b);
        edit.commit();
    }

    /**
     * Defaults to false, whereas GetbooleanAppNotify below defaults to true, so an unsaved key
     * gives opposite answers from the two methods.
     */
    public static boolean GetbooleanData(final Context context, final String key) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean GetbooleanAppNotify(final Context context, final String key) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getBoolean(key, true);
    }

    public static void SaveIntgData(final Context context, final String title, final int n) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(title, n);
        edit.commit();
    }

    /**
     * Defaults to 0; GetIntData_ForTheme and getDialogCount perform the same read with the same
     * default.
     */
    public static int GetIntData(final Context context, final String key) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Writes exactly as SaveIntgData does. The methods differ only in the reader they pair with,
     * since GetIntgweData defaults to 1.
     */
    public static void SaveIntgerData(final Context context, final String title, final int n) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(title, n);
        edit.commit();
    }

    /**
     * An unsaved key returns 1 here but 0 from GetIntData, even though both read the same stored
     * int.
     */
    public static int GetIntgweData(final Context context, final String key) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(key, 1);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. n is
     * unboxed by putInt, so passing null throws NullPointerException.
     */
    public static void setDialogCount(final Context context, final String key, final Integer n) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        edit.putInt(key, n);
        edit.apply();
    }

    /**
     * The stored or default int is boxed, so the result is never null.
     */
    public static Integer getDialogCount(final Context context, final String s) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(s, 0);
    }

    public static void setDialogTiming(final Context context, final String key, final String value) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Returns an empty string for a missing key, unlike GetStringData, which returns null.
     */
    public static String getDialogTiming(final Context context, final String s) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        return sharedPreferences.getString(s, "");
    }

    public static int GetIntData_ForTheme(final Context context, final String s) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(s, 0);
    }

    /**
     * Writes with commit, the same way SaveIntgData does, under whatever key the caller passes.
     */
    public static void SaveIntgerData_ForTheme(final Context context, final String title, final int n) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(title, n);
        edit.commit();
    }

    public Context context;

    public LoginPreferenceManager(final Context context) {
        this.context = context;
    }
}
