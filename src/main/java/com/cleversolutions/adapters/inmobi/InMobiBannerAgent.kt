/*
 * Wraps an InMobi banner for the mediation layer. A bidding preload or a main-thread request
 * builds the InMobiBanner on demand, sizes it from loadedSizeIndex, and wraps it in a FrameLayout
 * that becomes the agent's view. When a bidding request is present, loading goes through the
 * banner's preload manager; otherwise the banner loads directly with the current activity. One
 * BannerListener forwards events: load results become onAdLoaded or an AdErrors report, and fetch
 * results go to the bidding request. disposeAd drops the view and destroys the banner, so the next
 * request builds a fresh one.
 */
package com.cleversolutions.adapters.inmobi

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.annotation.MainThread
import com.cleversolutions.ads.AdSize
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.sdk.InMobiSdk

internal class InMobiBannerAgent(
    private val placementId: Long,
    bidding: BiddingRequest?
) : MediationBannerAgent(), BiddingRequest.Listener {

    /**
     * Created once per agent and shared by every banner this agent builds; its biddingRequest
     * decides which load path onRequestMainThread takes.
     */
    private val listener = BannerListener(bidding)

    /**
     * Null until the first preload or request, and null again after disposeAd; createBanner
     * replaces it.
     */
    private var banner: InMobiBanner? = null

    override var view: FrameLayout? = null

    override val versionInfo: String
        get() = InMobiSdk.getVersion()

    /**
     * Bidding step: builds the banner if none exists, then starts a preload whose outcome arrives
     * in onAdFetchSuccessful or onAdFetchFailed.
     */
    override fun preload(context: Context, bidding: BiddingRequest) {
        var adView = banner
        if (adView == null) {
            adView = createBanner(findActivity())
        }
        adView.preloadManager.preload()
    }

    override fun onRequestMainThread() {
        var adView = banner
        if (adView == null) {
            adView = createBanner(findActivity())
        }
        // With bidding, load goes through the same preload manager that preload used; without
        // bidding, the banner loads directly with the activity.
        if (listener.biddingRequest != null) {
            adView.preloadManager.load()
        } else {
            adView.load(findActivity())
        }
    }

    @MainThread
    fun createBanner(activity: Activity): InMobiBanner {
        // Any earlier banner is destroyed before it is replaced; a failure there is only logged,
        // so creation still proceeds.
        try {
            banner?.destroy()
        } catch (e: Throwable) {
            warning("Destroy error: $e")
        }
        // loadedSizeIndex 1 gives a leaderboard and 2 a medium rectangle; any other value, such as
        // 0 or 3, falls back to the standard banner.
        val size = when (loadedSizeIndex) {
            1 -> AdSize.LEADERBOARD
            2 -> AdSize.MEDIUM_RECTANGLE
            else -> AdSize.BANNER
        }
        val result = InMobiBanner(activity, placementId)
        // Auto refresh and animation are turned off on every banner this method builds.
        result.setEnableAutoRefresh(false)
        result.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF)
        result.setListener(listener)
        banner = result
        val params = FrameLayout.LayoutParams(
            size.widthPixels(activity), size.heightPixels(activity)
        )
        result.layoutParams = params
        // The wrapper copies the banner's pixel width and height as RelativeLayout params, and the
        // wrapper, not the banner itself, is published as view.
        val layout = FrameLayout(activity.applicationContext)
        layout.layoutParams = RelativeLayout.LayoutParams(params)
        layout.addView(result)
        view = layout
        val taggedUserAudience = adSettings.taggedAudience
        // Pass the COPPA flag only when the audience is tagged
        if (taggedUserAudience != 0) {
            val parameterMap = HashMap<String, String>()
            // A taggedAudience of 1 sends coppa=1; any other non-zero value sends coppa=0.
            parameterMap["coppa"] = if (taggedUserAudience == 1) "1" else "0"
            result.setExtras(parameterMap)
        }
        return result
    }

    /**
     * Clears view and destroys the banner but keeps the listener, so a later request can build a
     * new banner with it.
     */
    override fun disposeAd() {
        super.disposeAd()
        view = null
        banner?.destroy()
        banner = null
    }

    override fun requestAd() = requestMainThread()

    /**
     * Turns InMobi banner callbacks into agent events; fetch results are dropped when the agent
     * was built without a bidding request.
     */
    private inner class BannerListener(bidding: BiddingRequest?) : BannerAdEventListener() {
        val biddingRequest = bidding

        override fun onAdLoadSucceeded(ad: InMobiBanner, info: AdMetaInfo) = onAdLoaded()

        override fun onAdClicked(ad: InMobiBanner, params: MutableMap<Any, Any>) = onAdClicked()

        override fun onAdFetchSuccessful(ad: InMobiBanner, info: AdMetaInfo) {
            biddingRequest?.onFetchSuccess(this@InMobiBannerAgent, info)
        }

        override fun onAdLoadFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) {
            AdErrors.report(this@InMobiBannerAgent, status)
        }

        override fun onAdFetchFailed(ad: InMobiBanner, status: InMobiAdRequestStatus) {
            biddingRequest?.onFetchFailed(this@InMobiBannerAgent, status)
        }

    }

}
