// Stand-in for the Kidoz SDK's banner view (an ad service, not served here), under the SDK's own
// obfuscated names: it loads from KidozSDK.answer and keeps a loaded ad until destroyed.
package com.kidoz.sdk.api.ui_views.new_kidoz_banner

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.kidoz.sdk.api.KidozSDK

enum class a { BOTTOM_CENTER }

class c(context: Context) : FrameLayout(context) {
    private var listener: com.kidoz.sdk.api.ui_views.kidoz_banner.a? = null
    private var loaded = false

    /** The stand-in shows without an activity. */
    fun setActivity(activity: Activity?) {}

    /** The stand-in is placed by its layout parameters alone. */
    fun setBannerPosition(position: a) {}

    fun setKidozBannerListener(listener: com.kidoz.sdk.api.ui_views.kidoz_banner.a?) {
        this.listener = listener
    }

    /** Prepares the banner; the stand-in has nothing to prepare. */
    fun k() {}

    /** Loads, unless an ad is already loaded. */
    fun g() {
        if (loaded) return
        KidozSDK.load {
            when (it) {
                "fill" -> {
                    loaded = true
                    listener?.c()
                }
                "nofill" -> listener?.a()
                "closed" -> listener?.d()
                else -> listener?.a("Load error")
            }
        }
    }

    /** Shows. */
    fun l() {
        visibility = VISIBLE
        listener?.b()
    }

    /** Hides. */
    fun d() {
        visibility = GONE
    }

    /** Destroys. */
    fun c() {
        loaded = false
        listener = null
    }
}
