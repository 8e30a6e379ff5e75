// Stand-in for the mediation SDK's banner agent base (the SDK hosts the adapters and is not served).
package com.cleversolutions.ads.mediation

import android.view.View
import android.view.ViewGroup
import com.cleversolutions.ads.AdSize

abstract class MediationBannerAgent(autoRefresh: Boolean = true) : MediationAgent() {
    abstract val view: View?

    /** 0 banner, 1 leaderboard, 2 medium rectangle. */
    var loadedSizeIndex = 0

    override fun showAd() = onAdShown()

    open fun hideAd() {}

    fun createLayoutParams() = AdSize.entries[loadedSizeIndex].let {
        ViewGroup.LayoutParams(it.widthPixels(context), it.heightPixels(context))
    }
}
