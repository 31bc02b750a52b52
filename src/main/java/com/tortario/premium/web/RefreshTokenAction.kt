/*
 * Suspending wrapper that refreshes the activity's auth token with isAnonymous set to true.
 */
package com.tortario.premium.web

internal class RefreshTokenAction(
    private val activity: PremiumWebActivity,
) {

    suspend fun run() = activity.authTokenManager.refreshToken2(isAnonymous = true)
}
