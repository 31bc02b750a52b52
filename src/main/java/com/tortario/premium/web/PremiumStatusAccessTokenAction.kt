/*
 * Fetches an access token from the activity's auth token manager, passing true and 1 as arguments.
 */
package com.tortario.premium.web

import com.tortario.qanda.data.account.AuthTokenManager

class PremiumStatusAccessTokenAction(private val activity: PremiumStatusActivity) {
    suspend operator fun invoke() = AuthTokenManager.getAccessToken(activity.authTokenManager, true, 1)
}
