/*
 * Creates Kidoz agents: banners take no arguments, and interstitial and rewarded agents differ
 * only in the a_2 type they pass, INTERSTITIAL or REWARDED_VIDEO.
 */
package com.cleversolutions.adapters.kidoz

import com.cleversolutions.ads.mediation.MediationAgent
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.kidoz.sdk.api.a.a_2

/** The start: the host asks it for agents. */
class KidozAdapter {
    fun initBanner(): MediationBannerAgent = KidozBannerAgent()

    fun initInterstitial(): MediationAgent = KidozInterstitialAgent(a_2.INTERSTITIAL)

    fun initRewarded(): MediationAgent = KidozInterstitialAgent(a_2.REWARDED_VIDEO)
}
