// Stand-in for Google Mobile Ads' interstitial (not served here), with only the members that the app
// calls. load() counts the requests and serves no ad, so the callback is never called.
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest

abstract class InterstitialAd {
    companion object {
        /**
         * A counter only this stub has, kept in the companion so it lasts across activities and
         * tests.
         */
        var loads = 0

        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            loads++
        }
    }
}

/**
 * Declares none of the real class's onAdLoaded or onAdFailedToLoad methods.
 */
abstract class InterstitialAdLoadCallback
