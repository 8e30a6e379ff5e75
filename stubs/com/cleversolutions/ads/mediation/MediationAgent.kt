// Stand-in for the mediation SDK's agent base (the SDK hosts the adapters and is not served). It
// records every report an agent makes, in order, for the example and the tests.
package com.cleversolutions.ads.mediation

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.cleversolutions.ads.AdsSettings

abstract class MediationAgent {
    lateinit var context: Context
    var adSettings = AdsSettings()
    val reports = mutableListOf<String>()
    private var loaded = false

    abstract val versionInfo: String
    open val isAdReady: Boolean
        get() = loaded
    open val isAdCached: Boolean
        get() = loaded
    open val isShowWithoutNetwork: Boolean
        get() = true

    open fun requestAd() {}

    abstract fun showAd()

    open fun disposeAd() {
        loaded = false
    }

    open fun onRequestMainThread() {}

    open fun onDestroyMainThread(ad: Any) {}

    fun requestMainThread() = onMainThread { onRequestMainThread() }

    fun destroyMainThread(ad: Any?) {
        if (ad != null) onMainThread { onDestroyMainThread(ad) }
    }

    fun findActivity() = context as Activity

    fun onAdLoaded() {
        loaded = true
        reports += "loaded"
    }

    fun onAdFailedToLoad(message: String?, delay: Float = -1f) {
        loaded = false
        reports += "failed: $message ($delay)"
    }

    fun onAdShown() {
        reports += "shown"
    }

    fun onAdClicked() {
        reports += "clicked"
    }

    fun onAdClosed() {
        reports += "closed"
    }

    fun onAdCompleted() {
        reports += "completed"
    }

    fun showFailed(message: String) {
        reports += "show failed: $message"
    }

    fun warning(message: String) {
        reports += "warning: $message"
    }

    private fun onMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
