/*
 * Adapts a Kidoz banner view to the mediation banner agent, creating it on the first main-thread
 * request, reusing it afterwards, and acting as its own listener. awaitingLoad marks a pending
 * load or show, so failure and no-fill callbacks are reported once per attempt. failureCount
 * counts consecutive load failures: on the third the banner is disposed, and the next requestAd
 * fails at once with "Session ignored" and resets the count. A successful load also resets the
 * count.
 */
package com.cleversolutions.adapters.kidoz

import android.app.Activity
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.kidoz.sdk.api.KidozSDK
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.c

internal class KidozBannerAgent : MediationBannerAgent(false), com.kidoz.sdk.api.ui_views.kidoz_banner.a {

    /**
     * Backs the view property, so view and banner always refer to the same object.
     */
    private var banner: c? = null
    private var awaitingLoad = false
    /**
     * Example: failures take it to 1, 2, then 3, which disposes the banner; the following
     * requestAd sees 3 > 2, resets it to 0 and refuses the request.
     */
    private var failureCount = 0

    override var view: c?
        get() = banner
        set(value) {
            banner = value
        }

    override val versionInfo: String
        get() = KidozSDK.getSDKVersion()

    override fun requestAd() {
        // Skip this session after repeated load failures
        if (failureCount > 2) {
            failureCount = 0
            onAdFailedToLoad("Session ignored", 560.0f)
        } else {
            super.requestAd()
            // Set before dispatching, so a failure callback during this attempt is reported.
            awaitingLoad = true
            requestMainThread()
        }
    }

    override fun onRequestMainThread() {
        val banner = view
        // The first request builds and configures the banner, publishes it as view, then calls
        // g(); later requests call g() on the same banner and report loaded at once if isAdReady
        // already holds.
        if (banner == null) {
            val newBanner = com.kidoz.sdk.api.ui_views.new_kidoz_banner.c(context)
            newBanner.setActivity(context as? Activity)
            newBanner.setBannerPosition(com.kidoz.sdk.api.ui_views.new_kidoz_banner.a.BOTTOM_CENTER)
            newBanner.setKidozBannerListener(this)
            newBanner.k()
            newBanner.layoutParams = createLayoutParams()
            view = newBanner
            newBanner.g()
        } else {
            banner.g()
            if (isAdReady) onAdLoaded()
        }
    }

    override fun showAd() {
        super.showAd()
        // Re-arms awaitingLoad, so a failure callback after showing is still reported.
        awaitingLoad = true
        val view = view!!
        view.setActivity(context as? Activity)
        view.l()
    }

    override fun onDestroyMainThread(ad: Any) {
        super.onDestroyMainThread(ad)
        // Only Kidoz banner views are handled, and the listener is detached before c() is called
        // on them.
        if (ad is c) {
            ad.setKidozBannerListener(null)
            ad.c()
        }
    }

    override fun disposeAd() {
        super.disposeAd()
        destroyMainThread(view)
        view = null
    }

    override fun b() {
        // Ignore
    }

    override fun hideAd() {
        super.hideAd()
        view?.d()
    }

    /**
     * Unlike the other failure callbacks, this one reports even when no load is pending.
     */
    override fun d() {
        awaitingLoad = false
        onAdFailedToLoad("Internal closed", 0.0f)
    }

    /**
     * Reports only when a load is pending; it counts the failure and disposes the banner on the
     * third one before reporting.
     */
    override fun a(msg: String?) {
        if (awaitingLoad) {
            awaitingLoad = false
            failureCount++
            if (failureCount > 2) {
                disposeAd()
            }
            onAdFailedToLoad(msg)
        }
    }

    /**
     * A no-fill is reported without counting toward failureCount.
     */
    override fun a() {
        if (awaitingLoad) {
            awaitingLoad = false
            onAdFailedToLoad("No Fill")
        }
    }

    /**
     * Resetting here means the session skip follows only consecutive failures.
     */
    override fun c() {
        failureCount = 0
        onAdLoaded()
    }

}
