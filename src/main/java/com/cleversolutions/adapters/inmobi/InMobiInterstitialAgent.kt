/*
 * Wraps an InMobi interstitial for the mediation layer, built lazily with the agent's single
 * listener and a COPPA extra when the audience is tagged. A request loads through the preload
 * manager when bidding is used and directly otherwise; preload builds the ad from the given
 * context if it is an Activity. InterstitialListener turns InMobi callbacks into load, click,
 * show, close, reward and failure events, and sends fetch outcomes to the bidding request. showAd
 * needs an interstitial already created, and disposeAd only drops the reference.
 */
package com.cleversolutions.adapters.inmobi

import android.app.Activity
import android.content.Context
import androidx.annotation.MainThread
import com.cleversolutions.ads.mediation.MediationAgent
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk

internal class InMobiInterstitialAgent(
    private val placementId: Long,
    bidding: BiddingRequest?
) : MediationAgent(), BiddingRequest.Listener {

    private val listener = InterstitialListener(bidding)

    private var interstitial: InMobiInterstitial? = null

    override val versionInfo: String
        get() = InMobiSdk.getVersion()

    override val isShowWithoutNetwork: Boolean
        get() = false

    /**
     * Ready only when the base agent agrees and the InMobi object reports ready; a null
     * interstitial counts as not ready.
     */
    override val isAdReady: Boolean
        get() = super.isAdReady && interstitial?.isReady == true

    /**
     * Cached also requires that an interstitial object exists at all.
     */
    override val isAdCached: Boolean
        get() = super.isAdCached && interstitial != null

    override fun onRequestMainThread() {
        // Reuses the existing interstitial across requests; only the first request, or one after
        // disposeAd, creates a new one.
        val interstitial = interstitial ?: createInterstitial(findActivity())
        if (listener.biddingRequest != null) {
            interstitial.preloadManager.load()
        } else {
            interstitial.load()
        }
    }

    override fun showAd() {
        // Requires an interstitial created by an earlier request or preload; the !! fails when
        // there is none.
        interstitial!!.show()
    }

    override fun preload(context: Context, bidding: BiddingRequest) {
        // Uses the given context when it is an Activity and otherwise falls back to findActivity.
        val interstitial = interstitial ?: createInterstitial(context as? Activity
            ?: findActivity())
        interstitial.preloadManager.preload()
    }

    @MainThread
    fun createInterstitial(activity: Activity): InMobiInterstitial {
        // The listener is passed at construction, so every interstitial's callbacks route to the
        // same InterstitialListener.
        val interstitial = InMobiInterstitial(activity, placementId, listener)
        this.interstitial = interstitial
        val taggedUserAudience = adSettings.taggedAudience
        // Pass the COPPA flag only when the audience is tagged
        if (taggedUserAudience != 0) {
            val parameterMap = HashMap<String, String>()
            // A taggedAudience of 1 sends coppa=1; any other non-zero value sends coppa=0.
            parameterMap["coppa"] = if (taggedUserAudience == 1) "1" else "0"
            interstitial.setExtras(parameterMap)
        }
        return interstitial
    }

    override fun requestAd() = requestMainThread()

    override fun disposeAd() {
        super.disposeAd()
        // Only the reference is cleared; the next request builds a fresh interstitial.
        interstitial = null
    }

    private inner class InterstitialListener(bidding: BiddingRequest?) : InterstitialAdEventListener() {
        val biddingRequest = bidding

        override fun onAdLoadSucceeded(ad: InMobiInterstitial, info: AdMetaInfo) = onAdLoaded()

        override fun onAdClicked(ad: InMobiInterstitial, params: MutableMap<Any, Any>) = onAdClicked()

        override fun onAdDismissed(ad: InMobiInterstitial) = onAdClosed()

        override fun onAdFetchSuccessful(ad: InMobiInterstitial, info: AdMetaInfo) {
            biddingRequest?.onFetchSuccess(this@InMobiInterstitialAgent, info)
        }

        override fun onAdLoadFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            AdErrors.report(this@InMobiInterstitialAgent, status)
        }

        override fun onAdFetchFailed(ad: InMobiInterstitial, status: InMobiAdRequestStatus) {
            biddingRequest?.onFetchFailed(this@InMobiInterstitialAgent, status)
        }

        /**
         * The callback carries no detail, so a fixed reason is reported.
         */
        override fun onAdDisplayFailed(ad: InMobiInterstitial) = showFailed("Internal")

        override fun onAdDisplayed(ad: InMobiInterstitial, info: AdMetaInfo) = onAdShown()

        /**
         * Unlocking rewards is reported as completion of the ad.
         */
        override fun onRewardsUnlocked(ad: InMobiInterstitial, rewards: MutableMap<Any, Any>) = onAdCompleted()

    }

}
