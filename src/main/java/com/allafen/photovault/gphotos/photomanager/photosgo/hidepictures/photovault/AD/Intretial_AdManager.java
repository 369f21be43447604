/*
 * Keeps one lazily created instance that loads an interstitial ad with the Google Mobile Ads SDK
 * and holds the most recently loaded ad. createAd starts an asynchronous load, using the ad unit
 * id stored under "admob_inter" through Preferance. The callbacks then set or clear
 * mInterstitialAd, which getAd returns as it stands. Callers must call createAd first and expect
 * getAd to return null until a load succeeds, and again after a load failure or a failed show.
 */
package com.allafen.photovault.gphotos.photomanager.photosgo.hidepictures.photovault.AD;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Intretial_AdManager {

    public static boolean isAddFree = false;
    public static String interstitialAdID;
    private InterstitialAd mInterstitialAd;
    private static Intretial_AdManager singleton;

    /**
     * The instance is created on the first call and the same one is returned afterwards, so all
     * callers share the loaded ad.
     */
    public static Intretial_AdManager getInstance() {
        if (singleton == null) {
            singleton = new Intretial_AdManager();
        }
        return singleton;
    }

    public void createAd(Context context) {
        AdRequest adRequest = new AdRequest.Builder().build();

        Log.e("alex===", "==" + Preferance.get_String_pref_Value(context, "admob_inter", ""));
        // createAd returns at once and the field is set later by the callback. A second call made
        // before the first load finishes starts another load, and whichever completes last sets
        // the field.
        InterstitialAd.load(context, Preferance.get_String_pref_Value(context, "admob_inter", ""), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The content callback is attached as soon as the ad arrives. A failed
                        // show clears the reference, while a dismissal or a successful show leaves
                        // it in place.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });

    }

    public InterstitialAd getAd() {
        return mInterstitialAd;
    }

}
