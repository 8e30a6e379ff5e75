/*
 * Links the host's bid callback to one agent: InMobiAdapter sets the new agent as listener,
 * request makes that agent preload, and onFetchSuccess or onFetchFailed hand the callback either a
 * price or an error text, never both.
 */
package com.cleversolutions.adapters.inmobi

import android.content.Context
import com.cleversolutions.ads.mediation.MediationAgent
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus

/**
 * One bid the host asks of an agent: the agent preloads its ad, and the fetch result goes to the
 * host through [onResult], with the bid price on success or the error on failure.
 */
class BiddingRequest(
    private val onResult: (agent: MediationAgent, price: Double?, error: String?) -> Unit
) {
    /**
     * Unset until an adapter binds it, so calling request before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var listener: Listener

    fun request(context: Context) = listener.preload(context, this)

    fun onFetchSuccess(agent: MediationAgent, info: AdMetaInfo) = onResult(agent, info.bid, null)

    fun onFetchFailed(agent: MediationAgent, status: InMobiAdRequestStatus) =
        onResult(agent, null, AdErrors.message(status))

    interface Listener {
        fun preload(context: Context, bidding: BiddingRequest)
    }
}
