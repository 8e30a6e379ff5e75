// Stand-in for the mediation SDK's banner sizes (the SDK hosts the adapters and is not served).
package com.cleversolutions.ads

import android.content.Context

enum class AdSize(private val widthDp: Int, private val heightDp: Int) {
    BANNER(320, 50), LEADERBOARD(728, 90), MEDIUM_RECTANGLE(300, 250);

    fun widthPixels(context: Context) = (widthDp * context.resources.displayMetrics.density).toInt()

    fun heightPixels(context: Context) = (heightDp * context.resources.displayMetrics.density).toInt()
}
