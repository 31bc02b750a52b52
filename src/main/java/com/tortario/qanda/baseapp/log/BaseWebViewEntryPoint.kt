/*
 * Exposes three singleton-scoped dependencies through a Hilt entry point, so classes Hilt cannot
 * inject directly can fetch the premium logger, token manager and web view headers provider.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.webview.QandaWebViewHeadersProvider

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface BaseWebViewEntryPoint {
    val premiumFirebaseLogger: PremiumFirebaseLogger
    val authTokenManager: AuthTokenManager
    val webViewHeadersProvider: QandaWebViewHeadersProvider
}
