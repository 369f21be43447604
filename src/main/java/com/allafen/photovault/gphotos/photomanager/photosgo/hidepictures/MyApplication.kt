/*
 * Sets up the app process at launch and shows an AdMob app-open ad when the app returns to the
 * foreground. onCreate registers this object for activity lifecycle callbacks and as a process
 * lifecycle observer, creates the inner ad manager and initializes several libraries.
 * onActivityStarted remembers the latest started activity, and the process ON_START event hands
 * that activity to the manager when HelperClass.open_ad_show is set. The manager reads the ad unit
 * id from Firebase Remote Config, saves it in preferences, and loads an AppOpenAd. It uses
 * loading, showing and load-time state to skip repeat loads, avoid showing over an ad already on
 * screen, and drop ads older than four hours.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD.Preferance
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.Pattern_lock.Pattern_ContextUtils
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.localpreferences.Pref_new
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.utils.Pref
import com.github.ajalt.reprint.core.Reprint
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.picasso.Downloader
import com.squareup.picasso.Picasso
import com.xgallery.privatephotos.extensions.checkUseEnglish
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import okhttp3.Request
import okhttp3.Response
import org.litepal.LitePal

class MyApplication : Pref_new(), Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    var todaydate: Calendar? = null
    var tommorrowdate: Calendar? = null
    var simpleDateFormat: SimpleDateFormat? = null
    var date1: Date? = null
    var date2: Date? = null
    /**
     * Set to an empty list in onCreate, so doForFinish throws if it runs before onCreate.
     */
    private var activityList: MutableList<AppCompatActivity>? = null
    private var appLockApplication: MyApplication? = null
    /**
     * The last activity that started while no ad was on screen. onMoveToForeground shows the ad
     * over this activity.
     */
    private var currentActivity: Activity? = null
    private var appOpenAdManager: AppOpenAdManager? = null
    private var singleton: MyApplication? = null
    val DARK_MODE = "DARK_MODE"

    private var isDarkModeEnabled = false
    val appContext: MyApplication?
        get() = appLockApplication

    /**
     * The ad manager calls this when its show attempt ends: there was no ad, or the ad was
     * dismissed, or the ad failed to show. The caller can then go on.
     */
    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    fun doForFinish(appCompatActivity: AppCompatActivity) {
        activityList!!.remove(appCompatActivity)
    }

    /**
     * appOpenAdManager must be created here, because onActivityStarted and onMoveToForeground
     * dereference it with !!.
     */
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        singleton = this
        appLockApplication = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        appOpenAdManager = AppOpenAdManager()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        Reprint.initialize(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        checkUseEnglish(this)
        Reprint.initialize(this)

        // Picasso accepts a singleton only once, before its first use, so it is set during
        // application startup.
        val build = Picasso.Builder(this).downloader(object : Downloader {
            override fun load(request: Request): Response {
                return Response.Builder().build()
            }

            override fun shutdown() {}
        }).build()
        Picasso.setSingletonInstance(build)
        activityList = ArrayList()
        Pattern_ContextUtils.init(this)
        singleton = this
        // Defaults to false when the dark mode flag was never stored.
        isDarkModeEnabled = Pref.getBooleanValue(applicationContext, DARK_MODE, false)
        LitePal.initialize(this)
    }

    /**
     * Returns the instance stored by onCreate. If onCreate has not run yet, it constructs a new
     * MyApplication object and keeps it.
     */
    fun getInstance(): MyApplication? {
        if (singleton == null) {
            singleton = MyApplication()
        }
        return singleton
    }

    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    /**
     * Runs on the process-wide ON_START event, which fires when the app comes back to the
     * foreground. It relies on onActivityStarted having set currentActivity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected fun onMoveToForeground() {
        if (HelperClass.open_ad_show) {
            appOpenAdManager!!.showAdIfAvailable(currentActivity!!)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // The ad's own full-screen activity starts while isShowingAd is true. Skipping it keeps
        // currentActivity on an app screen.
        if (!appOpenAdManager!!.isShowingAd) {
            currentActivity = activity
        }
    }

    /**
     * Entry point for screens that need to wait until the ad flow ends before they continue.
     */
    fun showAdIfAvailable(
        activity: Activity,
        onShowAdCompleteListener: OnShowAdCompleteListener
    ) {
        appOpenAdManager!!.showAdIfAvailable(activity, onShowAdCompleteListener)
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    /**
     * Holds at most one loaded ad. Callers reach it only through showAdIfAvailable, which loads a
     * new ad after each show, dismissal or missing ad.
     */
    private inner class AppOpenAdManager() {
        private var appOpenAd: AppOpenAd? = null
        /**
         * True from a successful config fetch until the ad load succeeds or fails.
         */
        private var isLoadingAd = false
        /**
         * True from the moment show is called until the ad is dismissed or fails to show.
         */
        var isShowingAd = false

        /** Time at which the current app open ad was loaded.  */
        private var loadTime: Long = 0
        fun getAllID() {
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            val configSettings =
                FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    mFirebaseRemoteConfig.fetchAndActivate()
                    // The remote "admob_open" value is copied to HelperClass.Open_Ad and to
                    // preferences, then read back as the ad unit id. If the fetch fails, nothing
                    // is loaded and isLoadingAd stays false.
                    HelperClass.Open_Ad = mFirebaseRemoteConfig.getString("admob_open")
                    Preferance.set_String_pref_Value(
                        applicationContext, "admob_open",
                        HelperClass.Open_Ad
                    )
                    // isLoadingAd is set only after the fetch succeeds. loadAd's guard therefore
                    // does not cover the time the Remote Config fetch is in progress.
                    isLoadingAd = true
                    var get_id: String? = null
                    if (Preferance.get_String_pref_Value(
                            applicationContext,
                            "admob_open", ""
                        ) != null
                    ) {
                        get_id = Preferance.get_String_pref_Value(applicationContext, "admob_open", "")
                        Log.e("aaaaaa", "Old$get_id")
                    }
                    val request = AdRequest.Builder().build()
                    if (get_id != null) {
                        AppOpenAd.load(
                            applicationContext, get_id, request,
                            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                            object : AppOpenAd.AppOpenAdLoadCallback() {
                                override fun onAdLoaded(ad: AppOpenAd) {
                                    Log.e("Load", "")
                                    appOpenAd = ad
                                    isLoadingAd = false
                                    // The freshness check in isAdAvailable compares against this
                                    // timestamp.
                                    loadTime = Date().time
                                }

                                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                    Log.e("Fail", "")
                                    isLoadingAd = false
                                }
                            })
                    }
                }
            }
        }

        fun loadAd() {
            // Skips loading while a load is in progress or while a fresh ad is cached.
            if (isLoadingAd || isAdAvailable()) {
                return
            }
            getAllID()
        }

        /** Check if ad exists and can be shown.  */
        private fun isAdAvailable(): Boolean {
            return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
        }

        /** Check if ad was loaded less than n hours ago.  */
        private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
            // Example: an ad loaded 3 h ago gives 10,800,000 ms, which is under 4 × 3,600,000 =
            // 14,400,000, so it passes. At 5 h (18,000,000 ms) it fails.
            val dateDifference = Date().time - loadTime
            val numMilliSecondsPerHour: Long = 3600000
            return dateDifference < numMilliSecondsPerHour * numHours
        }

        /** Shows the ad if one isn't already showing.  */
        fun showAdIfAvailable(activity: Activity) {
            // The foreground path has nothing to resume afterwards, so it passes a listener that
            // does nothing.
            showAdIfAvailable(activity, object : OnShowAdCompleteListener {
                override fun onShowAdComplete() {
                }
            })
        }

        /** Shows the ad if one isn't already showing.  */
        fun showAdIfAvailable(
            activity: Context,
            onShowAdCompleteListener: OnShowAdCompleteListener
        ) {
            // If the app open ad is already showing, do not show the ad again.
            if (isShowingAd) {
                return
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                // Without an ad, the listener is notified at once so the caller does not wait. A
                // load then starts for next time.
                onShowAdCompleteListener.onShowAdComplete()
                loadAd()
                return
            }
            // Dismissal and show failure both clear the ad, reset isShowingAd, notify the caller
            // and start loading the next ad.
            appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    onShowAdCompleteListener.onShowAdComplete()
                    loadAd()
                }

                override fun onAdShowedFullScreenContent() {}
            }
            // Set before show so that the ad activity's start does not replace currentActivity,
            // and so that calls made during the ad return early.
            isShowingAd = true
            // The Context argument must be an Activity; any other Context makes this cast throw
            // ClassCastException.
            appOpenAd!!.show((activity as Activity))
        }
    }

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install loads the secondary dex files. attachBaseContext runs before onCreate,
        // so the classes in those files are available during startup.
        MultiDex.install(this)
    }
}
