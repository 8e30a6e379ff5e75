/*
 * Words InMobi request failures for the host: NO_FILL becomes "No Fill", any other status keeps
 * its own message, and report sends that text as a load failure.
 */
package com.cleversolutions.adapters.inmobi

import com.cleversolutions.ads.mediation.MediationAgent
import com.inmobi.ads.InMobiAdRequestStatus

internal object AdErrors {
    /** Reports a load failure to the host in words taken from the status. */
    fun report(agent: MediationAgent, status: InMobiAdRequestStatus) = agent.onAdFailedToLoad(message(status))

    fun message(status: InMobiAdRequestStatus) =
        if (status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) "No Fill" else status.message
}
