/*
 * Static get, set and remove helpers for the private SharedPreferences file named by MY_PREFS.
 * Each call reopens the file into the shared static field, does a single read or write, and then
 * sets the field back to null. That is why every method starts with openPref.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
    private static SharedPreferences sharedPreferences;
    public static String MY_PREFS = "MY_PREFS";

    /**
     * Other methods depend on this being called first, because they read the static field this
     * assigns.
     */
    public static void openPref(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(MY_PREFS,  Context.MODE_PRIVATE);
    }

    public static void setIntValue(Context mContext,String MY_PREFS) {
    }


    public static String getStringValue(Context activity,String what,String defvalue)
    {
        openPref(activity);
        String string=sharedPreferences.getString(what,defvalue);
        sharedPreferences =null;
        return string;
    }

    public static void setStringValue(Context activity,String what,String defvalue)
    {openPref(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(what, defvalue);
        // commit writes to disk synchronously and blocks the calling thread until the write ends.
        editor.commit();
        sharedPreferences=null;
    }

    public static void setIntValue(Context activity,String what,int defvalue)
    {openPref(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(what, defvalue);
        editor.commit();
        sharedPreferences=null;
    }

    public static int getIntValue(Context activity,String what,int defvalue) {
        openPref(activity);
        int integer = sharedPreferences.getInt(what, defvalue);
        sharedPreferences = null;
        return integer;
    }
    public static boolean getBooleanValue(Context activity,String what,boolean defvalue)  {
        openPref(activity);
        boolean aBoolean = sharedPreferences.getBoolean(what, defvalue);
        sharedPreferences = null;
        return aBoolean;
    }
    public static void setBooleanValue(Context activity,String what,boolean defvalue)
    {openPref(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(what, defvalue);
        editor.commit();
        sharedPreferences=null;
    }
    /**
     * Removing a missing key changes nothing. Afterwards getters return their supplied default.
     */
    public static void removeValue(Context activity,String what)
    {openPref(activity);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(what);
        editor.commit();
        sharedPreferences=null;
    }
}
