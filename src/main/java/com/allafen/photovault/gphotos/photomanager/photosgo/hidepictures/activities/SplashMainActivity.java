/*
 * Shows a full-screen splash coloured from stored preferences and starts a Firebase Remote Config
 * fetch. After a fixed delay it opens PermissionActivity or MainActivity, depending on the storage
 * or media permission. A successful fetch is copied into static HelperClass fields and partly into
 * preferences, then an interstitial is created through Intretial_AdManager. The fetch and the
 * delayed navigation run independently, so screens opened later may read HelperClass before the
 * fetch has filled it.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.HelperClass;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.R;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD.Intretial_AdManager;
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD.Preferance;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class SplashMainActivity extends AppCompatActivity {

    InterstitialAd mInterstitialAd;
    /**
     * Default for both the force-update and latest-version keys, so when the server supplies
     * neither, both parse back to 17.
     */
    final int versionCode = 17;
    /**
     * Remote Config key names; the values fetched under them are copied into the HelperClass
     * update fields.
     */
    private static final String FB_RC_KEY_FORCE_UPDATE_VERSION = "force_update_version";
    private static final String FB_RC_KEY_LATEST_VERSION = "latest_version";
    private static final String FB_RC_KEY_TITLE = "update_title";
    private static final String FB_RC_KEY_DESCRIPTION = "update_description";

    RelativeLayout main_lay;
    TextView fullscreen_content;
    /**
     * Static, so these flags outlive this activity and are shared by every class that reads them.
     */
    public static boolean rate_dg=false, update_dg =false, ad_show=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar before the layout is inflated, so the splash fills the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout._splash);
        // Starts the asynchronous fetch and returns at once. Its listener is scoped to this
        // activity, and the Tasks API removes such a listener when the activity stops. If
        // navigation finishes the splash before the fetch completes, the listener is removed and
        // HelperClass is not updated.
        getAllID();

        main_lay = (RelativeLayout) findViewById(R.id.main_lay);
        fullscreen_content = (TextView) findViewById(R.id.fullscreen_content);
        // With no stored preference, the background is opaque black (0xff000000) and the text grey
        // (0xff757575).
        main_lay.setBackgroundColor(Preferance.get_int_pref_Value(SplashMainActivity.this, "backgound_color", 0xff000000));
        fullscreen_content.setTextColor(Preferance.get_int_pref_Value(SplashMainActivity.this, "text_color", 0xff757575));

        // Navigation happens after 3500 ms whether or not the fetch has finished, unless the
        // splash has been left by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // After a rotation, the new instance posts its own delayed navigation. This check
                // stops the destroyed old instance from launching a second screen.
                if (!isDestroyed()) Home_new();
            }
        },3500);
    }

    /**
     * Same fetch as getAllID, except that it does not read banner_ads or create an interstitial,
     * and it prints two values to standard output.
     */
    void getAllIDSecound(){
        // Code-level defaults: the update texts plus versionCode, converted to a string so it can
        // later be parsed with Integer.valueOf.
        final Map<String, Object> defaults = new HashMap<>();
        defaults.put(FB_RC_KEY_TITLE, "Update Available");
        defaults.put(FB_RC_KEY_DESCRIPTION, "A new version of the application is avilable please click below to update the latest version.");
        defaults.put(FB_RC_KEY_FORCE_UPDATE_VERSION, String.valueOf(versionCode));
        defaults.put(FB_RC_KEY_LATEST_VERSION, String.valueOf(versionCode));

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // A zero minimum fetch interval makes every fetch go to the server instead of reusing a
        // recently cached result.
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0).build());

        mFirebaseRemoteConfig.setDefaultsAsync(defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(SplashMainActivity.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // Only a successful fetch changes HelperClass and preferences; after a
                        // failure, both keep whatever values they already held.
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.fetchAndActivate();

                            HelperClass.ADMob_Int =  mFirebaseRemoteConfig.getString("admob_inter");
                            HelperClass.Admob_Native = mFirebaseRemoteConfig.getString("admob_native");
                            HelperClass.Open_Ad = mFirebaseRemoteConfig.getString("admob_open");
                            HelperClass.on_back = mFirebaseRemoteConfig.getBoolean("on_back");
                            HelperClass.update_dialog = mFirebaseRemoteConfig.getString("update_dialog");
                            HelperClass.Ad_show = mFirebaseRemoteConfig.getBoolean("ad_show");
                            HelperClass.splash_ads = mFirebaseRemoteConfig.getBoolean("splash_ads");

                            System.out.println("on_back===" + HelperClass.on_back );
                            System.out.println("on_back===" + HelperClass.Admob_Native);

                            // Only some values are persisted; ad_show, splash_ads and the update
                            // fields live only in static memory and start over with each process.
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "admob_inter", HelperClass.ADMob_Int);
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "admob_native", HelperClass.Admob_Native);
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "admob_open", HelperClass.Open_Ad);
                            Preferance.set_Boolean_pref_Value(SplashMainActivity.this, "on_back", HelperClass.on_back);
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "update_dialog", HelperClass.update_dialog);



                            HelperClass.update_title = mFirebaseRemoteConfig.getString(FB_RC_KEY_TITLE);
                            HelperClass.description = mFirebaseRemoteConfig.getString(FB_RC_KEY_DESCRIPTION);
                            // Integer.valueOf throws NumberFormatException for a non-integer
                            // string such as "17.1". The exception leaves the callback, and the
                            // assignments after it are skipped. With only the map default "17",
                            // both version fields become 17.
                            HelperClass.forceUpdateversion = Integer.valueOf(mFirebaseRemoteConfig.getString(FB_RC_KEY_FORCE_UPDATE_VERSION));
                            HelperClass.latestAppversion = Integer.valueOf(mFirebaseRemoteConfig.getString(FB_RC_KEY_LATEST_VERSION));
                            HelperClass.app_package_name = mFirebaseRemoteConfig.getString("app_package_name");

                        }
                    }
                });

    }

    void getAllID(){
        final Map<String, Object> defaults = new HashMap<>();
        defaults.put(FB_RC_KEY_TITLE, "Update Available");
        defaults.put(FB_RC_KEY_DESCRIPTION, "A new version of the application is avilable please click below to update the latest version.");
        defaults.put(FB_RC_KEY_FORCE_UPDATE_VERSION, String.valueOf(versionCode));
        defaults.put(FB_RC_KEY_LATEST_VERSION, String.valueOf(versionCode));

        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0).build());

        mFirebaseRemoteConfig.setDefaultsAsync(defaults);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(SplashMainActivity.this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            mFirebaseRemoteConfig.fetchAndActivate();
                            // The fields are filled in order, and the interstitial is created at
                            // the end, so it is created only after every earlier assignment in
                            // this block has succeeded.
                            HelperClass.ADMob_Int =  mFirebaseRemoteConfig.getString("admob_inter");
                            HelperClass.Admob_Native = mFirebaseRemoteConfig.getString("admob_native");
                            HelperClass.Open_Ad = mFirebaseRemoteConfig.getString("admob_open");
                            HelperClass.banner_ads = mFirebaseRemoteConfig.getString("banner_ads");
                            HelperClass.on_back = mFirebaseRemoteConfig.getBoolean("on_back");
                            HelperClass.update_dialog = mFirebaseRemoteConfig.getString("update_dialog");
                            HelperClass.Ad_show = mFirebaseRemoteConfig.getBoolean("ad_show");
                            HelperClass.splash_ads = mFirebaseRemoteConfig.getBoolean("splash_ads");

                            Preferance.set_String_pref_Value(SplashMainActivity.this, "admob_inter", HelperClass.ADMob_Int);
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "admob_native", HelperClass.Admob_Native);
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "admob_open", HelperClass.Open_Ad);
                            Preferance.set_Boolean_pref_Value(SplashMainActivity.this, "on_back", HelperClass.on_back);
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "update_dialog", HelperClass.update_dialog);
                            // Stored under the exact key "banner_adsd", which differs from the
                            // Remote Config key "banner_ads"; anything reading it back must use
                            // the stored spelling.
                            Preferance.set_String_pref_Value(SplashMainActivity.this, "banner_adsd", HelperClass.banner_ads);

                            HelperClass.update_title = mFirebaseRemoteConfig.getString(FB_RC_KEY_TITLE);
                            HelperClass.description = mFirebaseRemoteConfig.getString(FB_RC_KEY_DESCRIPTION);
                            HelperClass.forceUpdateversion = Integer.valueOf(mFirebaseRemoteConfig.getString(FB_RC_KEY_FORCE_UPDATE_VERSION));
                            HelperClass.latestAppversion = Integer.valueOf(mFirebaseRemoteConfig.getString(FB_RC_KEY_LATEST_VERSION));
                            HelperClass.app_package_name = mFirebaseRemoteConfig.getString("app_package_name");
                            // Runs only after a successful fetch, once HelperClass holds the
                            // fetched ad values. After a failed or abandoned fetch, this path
                            // creates no interstitial.
                            Intretial_AdManager.getInstance().createAd(SplashMainActivity.this);

                        }
                    }
                });

    }
    /**
     * True only when an active network exists and is both available and connected. A null manager
     * or any other exception falls through to false.
     */
    public boolean isConnected() {
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = cm.getActiveNetworkInfo();
            connected = nInfo != null && nInfo.isAvailable() && nInfo.isConnected();
            return connected;
        } catch (Exception e) {
        }
        return connected;
    }

    //==========check action permission===========
    void Home_new() {
        // On Android 13 (TIRAMISU) and later, photo access is checked through READ_MEDIA_IMAGES;
        // on older versions through WRITE_EXTERNAL_STORAGE. Either way, a missing permission leads
        // to PermissionActivity, otherwise to MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, PermissionActivity.class));
                System.out.println("--> 1");
                // Each branch finishes the splash after starting the next screen, so pressing back
                // does not return to it.
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                System.out.println("--> 2");
                finish();
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, PermissionActivity.class));
                System.out.println("--> 3");
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                System.out.println("--> 4");
                finish();
            }
        }
    }


}
