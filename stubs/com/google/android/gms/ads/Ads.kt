// Stand-in for Google Mobile Ads' banner (not served here), with only the members that the app calls.
// AdView keeps the request that it is given and serves no ad.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Exists only in this stub; the real AdView has no such field.
     */
    var request: AdRequest? = null

    /**
     * Accepts a request even with no ad size or unit id set, where the real AdView throws
     * IllegalStateException.
     */
    fun loadAd(adRequest: AdRequest) {
        request = adRequest
    }
}
