package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures;

/**
 * Process-wide values that the splash copies from the remote config and the ad screens read.
 */
public class HelperClass {
    public static String ADMob_Int = "";
    public static String Admob_Native = "";
    public static String Open_Ad = "";
    public static String banner_ads = "";
    public static String update_dialog = "";
    public static String update_title = "";
    public static String description = "";
    public static String app_package_name = "";
    public static boolean on_back = false;
    public static boolean Ad_show = false;
    public static boolean splash_ads = false;
    public static boolean open_ad_show = false;
    public static int forceUpdateversion = 0;
    public static int latestAppversion = 0;
}
