/*
 * Checks each InMobi agent under Robolectric against the InMobi stubs, steering every load through
 * InMobiSdk.answer and comparing the ordered reports the agent gives the host. It uses the
 * attached and request helpers declared with KidozTest. InMobiSdk is one shared object, so tests
 * that depend on rewarded or answer set it themselves.
 */
package com.cleversolutions.adapters

import android.view.ViewGroup
import com.cleversolutions.adapters.inmobi.BiddingRequest
import com.cleversolutions.adapters.inmobi.InMobiAdapter
import com.cleversolutions.ads.mediation.MediationAgent
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.InMobiSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InMobiTest {
    @Test
    fun bannerLoadsShowsAndDisposes() {
        // Answer 1.0 is a bid price, so the load fills.
        val agent = InMobiAdapter().initBanner(1).attached()
        agent.request("1.0")
        agent.showAd()
        agent.hideAd()
        agent.disposeAd()
        // Dispose clears the view; hide and dispose add no report.
        assertNull(agent.view)
        assertEquals(listOf("loaded", "shown"), agent.reports)
    }

    @Test
    fun interstitialIsReadyOnlyWhileTheSdkAdIs() {
        // rewarded is reset here, since an earlier test may leave it on and a completed report
        // would appear.
        InMobiSdk.rewarded = false
        val agent = InMobiAdapter().initInterstitial(1).attached()
        assertFalse(agent.isAdReady)
        agent.request("1.0")
        assertTrue(agent.isAdReady)
        agent.showAd()
        assertFalse(agent.isAdReady)
        // With nothing loaded, the stub fails the display, which the agent is expected to report
        // as show failed: Internal.
        agent.showAd()
        assertEquals(listOf("loaded", "shown", "closed", "show failed: Internal"), agent.reports)
    }

    @Test
    fun rewardedCompletesWhenRewardsUnlock() {
        // The stub unlocks rewards between displayed and dismissed, hence completed comes before
        // closed.
        InMobiSdk.rewarded = true
        val agent = InMobiAdapter().initRewarded(1).attached()
        agent.request("1.0")
        agent.showAd()
        assertEquals(listOf("loaded", "shown", "completed", "closed"), agent.reports)
    }

    @Test
    fun biddingHandsTheFetchToTheRequestAndLoadsThePreloadedAd() {
        val agents = listOf<(BiddingRequest) -> MediationAgent>(
            { InMobiAdapter().initBanner(1, it) }, { InMobiAdapter().initInterstitial(1, it) })
        for (create in agents) {
            val bids = mutableListOf<Any?>()
            val bidding = BiddingRequest { _, price, error -> bids += price ?: error }
            val agent = create(bidding).attached()
            InMobiSdk.answer = "NO_FILL"
            // The NO_FILL bid error arrives as "No Fill", worded by AdErrors, not as the stub's
            // "No fill".
            bidding.request(agent.context)
            InMobiSdk.answer = "1.5"
            bidding.request(agent.context)
            assertEquals(listOf("No Fill", 1.5), bids)
            // Fetches alone send the host no loaded or failed report.
            assertEquals(emptyList<String>(), agent.reports)
            // The request loads what was preloaded, whatever a new load would answer.
            agent.request("NETWORK_UNREACHABLE")
            assertEquals(listOf("loaded"), agent.reports)
        }
    }

    @Test
    fun loadFailuresAreWordedFromTheStatus() {
        val agent = InMobiAdapter().initBanner(1).attached()
        agent.request("NO_FILL", "NETWORK_UNREACHABLE")
        // Other statuses keep their own text; both failures carry the default delay -1.0.
        assertEquals(listOf(NO_FILL, "failed: Network unreachable (-1.0)"), agent.reports)
    }

    @Test
    fun bannerSizeAndCoppaFollowTheHost() {
        // Each case is size index, audience, expected: pixels equal dp here, so index 1 is 728x90;
        // audience 2 sends coppa=0, audience 1 sends coppa=1, and 0 sends no extras.
        val cases = listOf(Triple(0, 0, "320x50 {}"), Triple(1, 2, "728x90 {coppa=0}"), Triple(2, 1, "300x250 {coppa=1}"))
        for ((sizeIndex, audience, expected) in cases) {
            val agent = InMobiAdapter().initBanner(1).attached()
            agent.loadedSizeIndex = sizeIndex
            agent.adSettings.taggedAudience = audience
            agent.request("1.0")
            val wrapper = agent.view as ViewGroup
            val banner = wrapper.getChildAt(0) as InMobiBanner
            val size = wrapper.layoutParams.let { "${it.width}x${it.height}" }
            assertEquals(expected, "$size ${banner.preloadManager.extras}")
            assertEquals(size, banner.layoutParams.let { "${it.width}x${it.height}" })
        }
    }
}
