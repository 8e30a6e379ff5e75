// Stand-in for the InMobi SDK's ads (an ad service, not served here): each load is answered from
// InMobiSdk.answer, and a shown ad reports displayed, the reward where the placement is rewarded,
// then dismissed.
package com.inmobi.ads

import android.content.Context
import android.widget.FrameLayout
import com.inmobi.ads.listeners.AdEventListener
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.sdk.InMobiSdk

class AdMetaInfo(val bid: Double)

class InMobiAdRequestStatus(val statusCode: StatusCode) {
    val message: String
        get() = statusCode.text

    enum class StatusCode(val text: String) {
        NO_FILL("No fill"), NETWORK_UNREACHABLE("Network unreachable"), INTERNAL_ERROR("Internal error")
    }
}

/** Fetches an ad (preload), then loads what was fetched. */
class PreloadManager<T> internal constructor(private val ad: T, private val placementId: Long) {
    internal var listener: AdEventListener<T>? = null
    internal var extras: Map<String, String> = emptyMap()
    internal var loaded: AdMetaInfo? = null
    private var fetched: Any = InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.INTERNAL_ERROR)

    fun preload() {
        println("InMobi load: placement $placementId, extras $extras")
        val bid = InMobiSdk.answer.toDoubleOrNull()
        if (bid != null) {
            fetched = AdMetaInfo(bid).also { listener?.onAdFetchSuccessful(ad, it) }
        } else {
            val status = InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.valueOf(InMobiSdk.answer))
            fetched = status.also { listener?.onAdFetchFailed(ad, it) }
        }
    }

    fun load() {
        val result = fetched
        if (result is AdMetaInfo) {
            loaded = result
            listener?.onAdLoadSucceeded(ad, result)
        } else {
            listener?.onAdLoadFailed(ad, result as InMobiAdRequestStatus)
        }
    }

    internal fun fetchAndLoad() {
        preload()
        load()
    }
}

class InMobiInterstitial(context: Context, placementId: Long, private val listener: InterstitialAdEventListener) {
    val preloadManager = PreloadManager(this, placementId).also { it.listener = listener }

    val isReady: Boolean
        get() = preloadManager.loaded != null

    fun setExtras(extras: Map<String, String>) {
        preloadManager.extras = extras
    }

    /**
     * Answers within the call, so listeners fire before load returns, unlike the InMobi SDK, which
     * loads over the network and calls back later.
     */
    fun load() = preloadManager.fetchAndLoad()

    fun show() {
        val info = preloadManager.loaded ?: return listener.onAdDisplayFailed(this)
        preloadManager.loaded = null
        listener.onAdDisplayed(this, info)
        if (InMobiSdk.rewarded) listener.onRewardsUnlocked(this, mutableMapOf())
        listener.onAdDismissed(this)
    }
}

class InMobiBanner(context: Context, placementId: Long) : FrameLayout(context) {
    val preloadManager = PreloadManager(this, placementId)

    fun setListener(listener: BannerAdEventListener) {
        preloadManager.listener = listener
    }

    fun setExtras(extras: Map<String, String>) {
        preloadManager.extras = extras
    }

    /** The stand-in never refreshes on its own. */
    fun setEnableAutoRefresh(enabled: Boolean) {}

    /** The stand-in does not animate. */
    fun setAnimationType(type: AnimationType) {}

    /**
     * Also answers within the call.
     */
    fun load(context: Context) = preloadManager.fetchAndLoad()

    fun destroy() {
        preloadManager.listener = null
    }

    enum class AnimationType { ANIMATION_OFF }
}
