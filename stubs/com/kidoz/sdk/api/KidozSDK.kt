// Stand-in for the Kidoz SDK (an ad service, not served here), under the SDK's own obfuscated
// names: KidozSDK, and the interstitial `a`, which loads from KidozSDK.answer and, once loaded,
// shows as a watched ad does.
package com.kidoz.sdk.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.kidoz.sdk.api.ui_views.interstitial.a as Listeners

object KidozSDK {
    /** The answer to the next load: fill, nofill, closed (a banner closes internally), or a failure. */
    var answer = "fill"

    /**
     * Returns a fixed string, unlike the Kidoz SDK, which returns its version.
     */
    fun getSDKVersion() = "stand-in"

    /** Answers a load on the main thread after the call returns, as a network load does. */
    internal fun load(answers: (String) -> Unit) {
        val answer = answer
        Handler(Looper.getMainLooper()).post { answers(answer) }
    }
}

class a(activity: Activity, type: a_2) {
    private var listener: Listeners.a_2? = null
    private var rewardedListener: Listeners.b? = null
    private var loaded = false

    /** Whether an ad is loaded. */
    fun a() = loaded

    /** The stand-in shows without an activity. */
    fun a(activity: Activity?) {}

    fun a(listener: Listeners.a_2?) {
        this.listener = listener
    }

    fun a(listener: Listeners.b?) {
        rewardedListener = listener
    }

    /** Loads. */
    fun b() = KidozSDK.load {
        when (it) {
            "fill" -> {
                loaded = true
                listener?.f()
            }
            "nofill" -> listener?.b()
            else -> listener?.a()
        }
    }

    /** Shows the loaded ad. */
    fun d() {
        if (!loaded) return
        loaded = false
        listener?.e()
        rewardedListener?.c()
        listener?.g()
    }

    enum class a_2 { INTERSTITIAL, REWARDED_VIDEO }
}
