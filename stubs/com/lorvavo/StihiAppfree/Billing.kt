// Stand-in for the ad-free purchase through Google Play Billing, which is not served here:
// it always answers unpaid. Only code among the tests sets rekOff.
package com.lorvavo.StihiAppfree

class Billing {
    // true when ads are bought off
    var rekOff = false
        /**
         * internal set keeps writes inside this module, where the tests live.
         */
        internal set
}
