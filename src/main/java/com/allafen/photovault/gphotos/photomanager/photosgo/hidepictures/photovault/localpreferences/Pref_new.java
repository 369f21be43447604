/*
 * Installs MultiDex when the base context is attached, then sets up MMKV storage lazily on the
 * first getApplicationContext call. Double-checked locking on initLock makes sure only one thread
 * runs that setup. During setup the toggle is decided once: a value already stored in MMKV wins.
 * Otherwise the toggle becomes true when the package's default SharedPreferences file is empty and
 * false when it holds entries, and that choice is written back to MMKV so later launches read it
 * directly.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.localpreferences;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.tencent.mmkv.MMKV;

import java.util.Map;

public abstract class Pref_new extends Application {

    private volatile boolean initialized = false;
    private final Object initLock = new Object();
    private volatile boolean localToggle = false;


    @Override
    public void attachBaseContext(Context paramContext) {
        super.attachBaseContext(paramContext);
        MultiDex.install(this);
    }

    private void loadToggleState() {
        if (MMKV.defaultMMKV().contains("local_key_toggle")) {
            localToggle = MMKV.defaultMMKV().getBoolean("local_key_toggle", false);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
            Map<String, ?> map = sharedPreferences.getAll();
            if (map.size() != 0) {  // meaning old SP have entries
                setLocalToggle(false);
            } else {
                setLocalToggle(true);
            }
        }
    }

    public void initStorage(Context paramContext) {
        if (!initialized) {
            synchronized (initLock) {
                if (!initialized) {
                    MMKV.initialize(paramContext);
                    // This must come after MMKV.initialize, because loadToggleState and
                    // setLocalToggle both call MMKV.defaultMMKV().
                    loadToggleState();
                    initialized = true;
                }
            }
        }
    }

    public void setLocalToggle(boolean localToggle) {
        this.localToggle = localToggle;
        MMKV.defaultMMKV().putBoolean("local_key_toggle", this.localToggle);
    }

    @Override
    public Context getApplicationContext() {
        Context context = super.getApplicationContext();
        initStorage(context);
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
