/*
 * Lets the coin info sheet obtain the token manager and local store from its host activity.
 */
package com.tortario.premium.completed.pages

import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore

interface QandaPremiumOnBoardingCoinInfoDialogFragmentContract {

    val authTokenManager: AuthTokenManager
    val localStore: LocalStore
}
