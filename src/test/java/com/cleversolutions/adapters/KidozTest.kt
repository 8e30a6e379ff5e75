/*
 * Holds the helpers both adapter tests share and checks the Kidoz agents against the Kidoz stubs.
 * request feeds each answer to both network stubs, asks for an ad and idles the main looper; the
 * constants are failure reports in the "failed: message (delay)" form that MediationAgent writes.
 * Each test compares the whole report list, so order matters and silent steps must add nothing.
 */
package com.cleversolutions.adapters

import android.app.Activity
import android.os.Looper
import android.view.View
import com.cleversolutions.adapters.kidoz.KidozAdapter
import com.cleversolutions.ads.mediation.MediationAgent
import com.inmobi.sdk.InMobiSdk
import com.kidoz.sdk.api.KidozSDK
import com.kidoz.sdk.api.ui_views.interstitial.a as InterstitialListeners
import com.kidoz.sdk.api.ui_views.kidoz_banner.a as BannerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Returns the same agent, so creating it and setting its context chain.
 */
fun <T : MediationAgent> T.attached() = apply {
    context = Robolectric.buildActivity(Activity::class.java).setup().get()
}

/** Requests once per answer, each set on the network stand-ins first, as the host does. */
fun MediationAgent.request(vararg answers: String) = answers.forEach {
    KidozSDK.answer = it
    InMobiSdk.answer = it
    requestAd()
    // Kidoz stubs post their answer to the main looper; idling runs it before the next answer is
    // set.
    shadowOf(Looper.getMainLooper()).idle()
}

const val FAILED = "failed: Load Failed (-1.0)"
const val BANNER_FAILED = "failed: Load error (-1.0)"
const val NO_FILL = "failed: No Fill (-1.0)"
const val SKIPPED = "failed: Session ignored (560.0)"

@RunWith(RobolectricTestRunner::class)
class KidozTest {
    @Test
    fun bannerLoadsShowsHidesAndDisposes() {
        val agent = KidozAdapter().initBanner().attached()
        // The second request reuses the loaded banner.
        agent.request("fill", "error")
        agent.showAd()
        val view = agent.view!!
        agent.hideAd()
        agent.disposeAd()
        // view was read before dispose, which clears agent.view; hiding left it GONE.
        assertEquals(View.GONE, view.visibility)
        assertNull(agent.view)
        assertEquals(listOf("loaded", "loaded", "shown"), agent.reports)
    }

    @Test
    fun interstitialLoadsOnceAndShows() {
        val agent = KidozAdapter().initInterstitial().attached()
        // The second request finds the ad loaded and asks for no new load.
        agent.request("fill", "error")
        agent.showAd()
        assertEquals(listOf("loaded", "loaded", "shown", "closed"), agent.reports)
    }

    @Test
    fun rewardedVideoCompletes() {
        val agent = KidozAdapter().initRewarded().attached()
        agent.request("fill")
        agent.showAd()
        assertEquals(listOf("loaded", "shown", "completed", "closed"), agent.reports)
    }

    @Test
    fun bannerFailureStreakSkipsOneRequestAndDropsTheBanner() {
        val agent = KidozAdapter().initBanner().attached()
        // The mixed failures give BANNER_FAILED, NO_FILL, an internal close with delay 0.0 and
        // BANNER_FAILED, then loaded, and no skip follows them.
        agent.request("error", "nofill", "closed", "error", "fill")
        agent.disposeAd()
        // Three errors in a row after the dispose are expected to drop the view.
        agent.request("error", "error", "error")
        assertNull(agent.view)
        (agent as BannerListener).a("late")
        // The first request after the streak reports SKIPPED, and the next one loads.
        agent.request("fill", "fill")
        assertEquals(listOf(BANNER_FAILED, NO_FILL, "failed: Internal closed (0.0)", BANNER_FAILED, "loaded",
            BANNER_FAILED, BANNER_FAILED, BANNER_FAILED, SKIPPED, "loaded"), agent.reports)
    }

    @Test
    fun interstitialFailureStreakSkipsOneRequestAndDropsTheInstance() {
        val agent = KidozAdapter().initInterstitial().attached()
        agent.request("error", "nofill", "error", "fill")
        agent.showAd()
        agent.request("error", "error", "error")
        (agent as InterstitialListeners.a_2).a()
        agent.request("fill", "fill")
        assertEquals(listOf(FAILED, NO_FILL, FAILED, "loaded", "shown", "closed",
            FAILED, FAILED, FAILED, SKIPPED, "loaded"), agent.reports)
    }
}
