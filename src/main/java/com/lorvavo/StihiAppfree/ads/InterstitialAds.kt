/*
 * Sends one interstitial ad request per Load call, with a default request and a callback that
 * overrides nothing.
 */
package com.lorvavo.StihiAppfree.ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAds {

    fun Load(activity: Activity) {
        // Google's sample interstitial ad unit
        InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {})
    }
}
