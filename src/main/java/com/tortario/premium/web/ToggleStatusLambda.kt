/*
 * Suspends while the activity's premium manager updates the premium status.
 */
package com.tortario.premium.web

internal class ToggleStatusLambda(
    val activity: QandaPremiumWebActivity,
) {
    suspend fun invokeSuspend() {
        activity.qandaPremiumManager.updateQandaPremiumStatus()
    }
}
