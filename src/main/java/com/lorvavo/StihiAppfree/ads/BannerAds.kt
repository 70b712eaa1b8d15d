/*
 * Reveals a laid-out AdView and asks it for an ad with a default request.
 */
package com.lorvavo.StihiAppfree.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class BannerAds {

    // Shows the activity's AdView with the id adViewId and loads an ad into it.
    fun showBanner(activity: Activity, context: Context, adViewId: Int) {
        // Non-null type: an id missing from the current layout throws here.
        val adView: AdView = activity.findViewById(adViewId)
        adView.visibility = View.VISIBLE
        adView.loadAd(AdRequest.Builder().build())
    }
}
