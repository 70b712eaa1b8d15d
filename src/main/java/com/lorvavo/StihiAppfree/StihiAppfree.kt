/*
 * One Billing and one InterstitialAds per process, built when the object is first used.
 */
package com.lorvavo.StihiAppfree

import com.lorvavo.StihiAppfree.ads.InterstitialAds

// What the whole app shares: the ad-free purchase state and the interstitial ads.
object StihiAppfree {
    val billing = Billing()
    val iAds = InterstitialAds()
}
