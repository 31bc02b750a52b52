/*
 * Loads the home tab web view URL and posts it to homeTabWebUrl, refreshing the access token first
 * for logged-in users.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import b.app.domain.repository.auth.AuthTokens
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

// 홈탭 웹뷰 URL emit
suspend fun HomeFragmentViewModel.emitHomeTabWebUrl() {
	// runCatching swallows any failure from either step, so homeTabWebUrl keeps its previous value
	// on error.
	runCatching {
		// withContext suspends until the token call on IO returns, so the URL request starts only
		// after it.
		if (authTokenManager.isLoggedIn()) withContext(Dispatchers.IO) {
			AuthTokens.fetchAccessTokenDeferred(authTokenManager, false, true, 1)
		}
		homeTabWebUrl.l(getHomeTabWebViewUrlUseCase.execute(Unit).await())
	}
}
