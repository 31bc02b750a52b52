package com.tortario.premium.paywall

import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuthorization
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun QandaPremiumPaywallActivity.loadWeb(url: String) {
    // A failed token refresh is swallowed and the page is still loaded; other failures are swallowed.
    runCatching {
        if (authTokenManager.isLoggedIn()) {
            // The refresh runs before loading so the header below carries a current token.
            runCatching { withContext(Dispatchers.IO) { authTokenManager.refreshToken(notify = true) } }
        }
        with(binding.webview) {
            loadUrlWithAuthorization(url, authTokenManager.accessToken(),
                "X-Android-Version" to viewModel.application.versionName()
            )
        }
    }
}
