// Stand-in for the Kidoz SDK's interstitial listeners (an ad service, not served here), under the
// SDK's own obfuscated names.
package com.kidoz.sdk.api.ui_views.interstitial

interface a {
    interface a_2 {
        /** Load failed. */
        fun a()
        /** No fill. */
        fun b()
        /** Opened. */
        fun e()
        /** Loaded. */
        fun f()
        /** Closed. */
        fun g()
    }

    /** Registered for rewarded video only. */
    interface b {
        /** Rewarded. */
        fun c()
        /** Rewarded video started. */
        fun d()
    }
}
