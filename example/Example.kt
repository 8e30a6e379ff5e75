// The example: does the host's part for one agent, with inputs from -D properties (see README),
// and prints what the host received.
import android.app.Activity
import android.os.Looper
import com.cleversolutions.adapters.inmobi.BiddingRequest
import com.cleversolutions.adapters.inmobi.InMobiAdapter
import com.cleversolutions.adapters.kidoz.KidozAdapter
import com.cleversolutions.ads.mediation.MediationBannerAgent
import com.inmobi.sdk.InMobiSdk
import com.kidoz.sdk.api.KidozSDK
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Example {
    private fun input(name: String, default: String): String = System.getProperty(name, default)

    @Test
    fun run() {
        // A Robolectric activity is the agent's context and the context that bids preload from.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only the value inmobi picks InMobi; any other value runs Kidoz.
        val inMobi = input("network", "kidoz") == "inmobi"
        val format = input("format", "interstitial")
        // A non-numeric placement throws here; the Kidoz agents never use it.
        val placement = input("placement", "1").toLong()
        // Bidding is on only for true, in any letter case; each answer is then preloaded as a bid
        // before the request.
        val bidding = if (input("bidding", "false").toBoolean()) {
            BiddingRequest { _, price, error -> println("bid: ${price ?: error}") }
        } else null
        // Any format besides banner and rewarded gets an interstitial.
        val agent = when {
            inMobi && format == "banner" -> InMobiAdapter().initBanner(placement, bidding)
            inMobi && format == "rewarded" -> InMobiAdapter().initRewarded(placement, bidding)
            inMobi -> InMobiAdapter().initInterstitial(placement, bidding)
            format == "banner" -> KidozAdapter().initBanner()
            format == "rewarded" -> KidozAdapter().initRewarded()
            else -> KidozAdapter().initInterstitial()
        }
        // Needed before requestAd, since the agent base holds context as lateinit.
        agent.context = activity
        agent.adSettings.taggedAudience = input("audience", "0").toInt()
        (agent as? MediationBannerAgent)?.loadedSizeIndex = input("size", "0").toInt()
        // The InMobi stub reports a reward on show only when this is true.
        InMobiSdk.rewarded = format == "rewarded"
        // One round per comma-separated answer: answers=NO_FILL,1.0 with InMobi gives a failed
        // load, then a load and a show.
        for (answer in input("answers", if (inMobi) "1.0" else "fill").split(",")) {
            InMobiSdk.answer = answer
            KidozSDK.answer = answer
            bidding?.request(activity)
            agent.requestAd()
            // Runs the Kidoz answers, which are posted to the main looper, before readiness is
            // checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (!agent.isAdReady) continue
            agent.showAd()
            if (agent is MediationBannerAgent) {
                val view = agent.view!!
                println("view: ${view.javaClass.simpleName} ${view.layoutParams.width}x${view.layoutParams.height} px")
                agent.hideAd()
            }
            agent.disposeAd()
        }
        println("version: ${agent.versionInfo}")
        agent.reports.forEach { println("host: $it") }
    }
}
