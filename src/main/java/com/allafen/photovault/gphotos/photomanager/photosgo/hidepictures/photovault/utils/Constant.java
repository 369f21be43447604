/*
 * Static helpers shared across screens. A keyed registry of open activities can finish one screen
 * by name or all of them at once. The selected language is saved to default SharedPreferences and
 * applied to the process locale and a context's resources. A bitmap can be rotated upright from
 * its file's EXIF orientation, and file contents can be copied through NIO channels. The color and
 * ad fields are plain mutable statics for other code to read or change.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class Constant {
    /**
     * Maps a screen key to its live Activity. It stays null until the first addActivities call
     * creates it.
     */
    public static HashMap<String, Activity> screen_al = null;
    public static int Backgound_color = 0xff000000;

    public static int Accent_color = 0xff1565c0;
    public static int Text_color = 0xff757575;


    public static boolean ad_show_vault=true;

    /**
     * A null activity is ignored. Registering the same key again replaces the stored activity
     * without finishing the old one.
     */
    public static void addActivities(String keystring, Activity activity) {
        if (screen_al == null) {

            screen_al = new HashMap<>();
        }
        if (activity != null) {

            screen_al.put(keystring, activity);
        }
    }


    /**
     * With a null or empty key, every non-null entry is finished and removed from the map. With a
     * named key, only that activity is finished and its entry stays in the map. An unknown key
     * does nothing.
     */
    public static void closeAllScreens(String keystring) {
        if (screen_al != null && screen_al.size() > 0) {
            if (keystring == null || keystring.equalsIgnoreCase("")) {

                Iterator<Map.Entry<String, Activity>> it2 = screen_al.entrySet().iterator();

                while (it2.hasNext()) {

                    Map.Entry<String, Activity> mapElement = it2.next();

                    if (mapElement.getValue() != null) {
                        mapElement.getValue().finish();

                        // Removing through the iterator keeps the loop valid while the map is
                        // being changed.
                        it2.remove();
                    }
                }
            } else if (screen_al.get(keystring) != null) {
                screen_al.get(keystring).finish();
            }
        }
    }

    /**
     * Each name is passed as a named key, so the matching activities are finished but their map
     * entries remain.
     */
    public static void closeApp() {
        closeAllScreens("LaugActivity");
        closeAllScreens("All_AlbumActivity");
        closeAllScreens("All_AppLockActivity");
        closeAllScreens("All_CalculatorActivity");
        closeAllScreens("All_CropActivity");
        closeAllScreens("All_ForgotActivity");
        closeAllScreens("All_GalleryActivity");
        closeAllScreens("All_HideAppActivity");
        closeAllScreens("All_IntruderSelfieActivity");
        closeAllScreens("All_IntruderSettingActivity");
        closeAllScreens("All_MainActivity");
        closeAllScreens("All_MyWallpaperActivity");
        closeAllScreens("All_PassRecoveryQuestionActivity");
        closeAllScreens("All_SetAppLockActivity");
        closeAllScreens("All_SetPatternActivity");
        closeAllScreens("All_SettingActivity");
        closeAllScreens("All_SliderActivity");
        closeAllScreens("All_ViewImageActivity");
        closeAllScreens("All_ViewThemeActivity");
        closeAllScreens("All_WallpaperActivity");
    }



    /**
     * The language is stored first and then applied. The same context is returned with its
     * resources updated.
     */
    public static Context getSet(Context context, String language) {
        set(context, language);
        return get(context, language);
    }

    private static void set(Context context, String language) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    /**
     * This changes the JVM-wide default locale as well as this context's resource configuration,
     * so later Locale-dependent formatting in the process also follows the language.
     */
    private static Context get(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = locale;

        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

    /**
     * Only the 90, 180 and 270 orientation tags cause a rotation. Mirrored, normal and undefined
     * tags return the input bitmap unchanged. For example, ORIENTATION_ROTATE_90 gives a new
     * bitmap turned 90 degrees with width and height swapped. If reading the EXIF data throws
     * IOException, the result is null.
     */
    public static Bitmap newBitmap(File file, Bitmap bitmap) {
        Bitmap drawableBitmap;
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    drawableBitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    drawableBitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    drawableBitmap = rotateImage(bitmap, 270);
                    break;
                default:
                    drawableBitmap = bitmap;
            }

        } catch (IOException e) {
            e.printStackTrace();
            drawableBitmap = null;
        }
        return drawableBitmap;
    }

    private static Bitmap rotateImage(Bitmap source, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Builds a new bitmap through the rotation matrix, with filtering set to true for smoother
        // scaling.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Copies the bytes of sourceFile into destFile, creating or truncating it. The source file is
     * left in place.
     */
    public static void moveFile(File sourceFile, File destFile)
            throws IOException {
        FileChannel source = null;
        FileChannel destination = null;
        try {
            destination = new FileOutputStream(destFile).getChannel();
            source = new FileInputStream(sourceFile).getChannel();
            source.transferTo(0, source.size(), destination);
            source.close();
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }
}
