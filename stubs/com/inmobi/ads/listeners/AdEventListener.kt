// Stand-in for the InMobi SDK's ad listeners (an ad service, not served here).
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial

abstract class AdEventListener<T> {
    open fun onAdFetchSuccessful(p0: T, p1: AdMetaInfo) {}
    open fun onAdFetchFailed(p0: T, p1: InMobiAdRequestStatus) {}
    open fun onAdLoadSucceeded(p0: T, p1: AdMetaInfo) {}
    open fun onAdLoadFailed(p0: T, p1: InMobiAdRequestStatus) {}
    open fun onAdClicked(p0: T, p1: MutableMap<Any, Any>) {}
}

abstract class BannerAdEventListener : AdEventListener<InMobiBanner>()

abstract class InterstitialAdEventListener : AdEventListener<InMobiInterstitial>() {
    open fun onAdDisplayed(p0: InMobiInterstitial, p1: AdMetaInfo) {}
    open fun onAdDisplayFailed(p0: InMobiInterstitial) {}
    open fun onAdDismissed(p0: InMobiInterstitial) {}
    open fun onRewardsUnlocked(p0: InMobiInterstitial, p1: MutableMap<Any, Any>) {}
}
