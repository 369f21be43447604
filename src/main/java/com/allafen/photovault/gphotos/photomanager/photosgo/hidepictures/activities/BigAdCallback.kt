/*
 * Handles a full-screen ad being closed: it sets HelperClass.open_ad_show, asks the ad manager to
 * create the next ad with the application context, then sets SplashMainActivity.ad_show.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.activities

import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.HelperClass
import com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD.Intretial_AdManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class BigAdCallback(
    private val adManager: Intretial_AdManager,
    private val activity: MainActivity
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        HelperClass.open_ad_show = true
        adManager.createAd(activity.applicationContext)
        SplashMainActivity.ad_show = true
    }

    /**
     * A failed show only calls the parent. No flag changes and no new ad is requested.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
    }
}
