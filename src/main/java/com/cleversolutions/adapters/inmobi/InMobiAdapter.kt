/*
 * Creates InMobi agents by format and, when a BiddingRequest is passed, binds it to the new agent
 * so its request preloads through that agent; rewarded shares the interstitial agent.
 */
package com.cleversolutions.adapters.inmobi

import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationBannerAgent

/** The start: the host asks it for agents, with a BiddingRequest when it bids. */
class InMobiAdapter {
    /**
     * Passing one BiddingRequest to a second agent rebinds it to the newest one.
     */
    fun initBanner(placementId: Long, bidding: BiddingRequest? = null): MediationBannerAgent =
        InMobiBannerAgent(placementId, bidding).also { bidding?.listener = it }

    fun initInterstitial(placementId: Long, bidding: BiddingRequest? = null): MediationAgent =
        InMobiInterstitialAgent(placementId, bidding).also { bidding?.listener = it }

    /** The interstitial agent serves rewarded placements too. */
    fun initRewarded(placementId: Long, bidding: BiddingRequest? = null) = initInterstitial(placementId, bidding)
}
