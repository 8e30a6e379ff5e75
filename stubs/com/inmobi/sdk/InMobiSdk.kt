// Stand-in for the InMobi SDK (an ad service, not served here). Its ads answer loads from the
// settings below instead of a network.
package com.inmobi.sdk

object InMobiSdk {
    /** The answer to the next load: a bid price fills, a status code name (such as NO_FILL) fails. */
    var answer = "1.0"

    /** Whether the placements serve rewarded ads, which unlock rewards when shown. */
    var rewarded = false

    /**
     * Fixed string, not the SDK version.
     */
    fun getVersion() = "stand-in"
}
