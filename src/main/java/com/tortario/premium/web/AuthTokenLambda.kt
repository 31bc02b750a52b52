/*
 * Fetches an auth token from the activity's manager, always forcing a refresh.
 */
package com.tortario.premium.web

internal class AuthTokenLambda(
    val activity: QandaPremiumWebActivity,
) {
    suspend fun invokeSuspend() = activity.authTokenManager.getToken(forceRefresh = true)
}
