/*
 * Adapts a Kidoz interstitial or rewarded ad, chosen by type, to the mediation agent, with the
 * agent registered as the ad's listener. A request reports loaded at once when the existing ad's
 * a() returns true; otherwise it reloads that ad or creates a new one. Rewarded video also
 * registers a second listener interface. Three consecutive load failures detach and drop the ad,
 * and the next requestAd fails with "Session ignored" and resets the count.
 */
package com.cleversolutions.adapters.kidoz

import android.app.Activity
import com.cleversolutions.ads.mediation.MediationAgent
import com.kidoz.sdk.api.KidozSDK

internal class KidozInterstitialAgent(
    private val type: com.kidoz.sdk.api.a.a_2
) : MediationAgent(), com.kidoz.sdk.api.ui_views.interstitial.a.a_2,
    com.kidoz.sdk.api.ui_views.interstitial.a.b {

    private var interstitial: com.kidoz.sdk.api.a? = null
    private var awaitingLoad = false
    private var failureCount = 0

    override val versionInfo: String
        get() = KidozSDK.getSDKVersion()

    /**
     * Cached only when the Kidoz object exists and its a() returns true, the same check that
     * triggers the early onAdLoaded below.
     */
    override val isAdCached: Boolean
        get() = super.isAdCached && interstitial?.a() == true

    override fun onRequestMainThread() {
        var ad = interstitial
        if (ad != null) {
            if (ad.a()) {
                onAdLoaded()
                return
            }
            // An existing ad that is not ready gets the current activity and b() again, without
            // creating a new object.
            ad.a(context as? Activity)
            ad.b()
            return
        }
        ad = com.kidoz.sdk.api.a(findActivity(), type)
        // The casts pick between the two a overloads that take a listener.
        ad.a(this as com.kidoz.sdk.api.ui_views.interstitial.a.a_2)
        // Only rewarded video registers the second listener interface.
        if (type == com.kidoz.sdk.api.a.a_2.REWARDED_VIDEO) {
            ad.a(this as com.kidoz.sdk.api.ui_views.interstitial.a.b)
        }
        interstitial = ad
        ad.b()
    }

    override fun showAd() {
        // Requires an ad created by an earlier request; the !! fails when there is none.
        val ad = interstitial!!
        ad.a(context as? Activity)
        ad.d()
    }

    override fun requestAd() {
        // Skip this session after repeated load failures
        if (failureCount > 2) {
            failureCount = 0
            onAdFailedToLoad("Session ignored", 560.0f)
        } else {
            awaitingLoad = true
            requestMainThread()
        }
    }

    override fun a() {
        if (awaitingLoad) {
            awaitingLoad = false
            // Pre-increment: the third consecutive failure makes the count 3, so both listeners
            // are detached and the ad is dropped before the failure is reported.
            if (++failureCount > 2) {
                val interstitial = interstitial
                if (interstitial != null) {
                    interstitial.a(null as com.kidoz.sdk.api.ui_views.interstitial.a.a_2?)
                    interstitial.a(null as com.kidoz.sdk.api.ui_views.interstitial.a.b?)
                    this.interstitial = null
                }
            }
            onAdFailedToLoad("Load Failed")
        }
    }

    /**
     * A no-fill is reported without counting toward failureCount.
     */
    override fun b() {
        if (awaitingLoad) {
            awaitingLoad = false
            onAdFailedToLoad("No Fill")
        }
    }

    override fun e() = onAdShown()

    override val isShowWithoutNetwork: Boolean
        get() = false

    override fun d() {
        // Ignore
    }

    override fun g() = onAdClosed()

    /**
     * Resetting here means the session skip follows only consecutive failures.
     */
    override fun f() {
        failureCount = 0
        onAdLoaded()
    }

    override fun c() = onAdCompleted()

}
