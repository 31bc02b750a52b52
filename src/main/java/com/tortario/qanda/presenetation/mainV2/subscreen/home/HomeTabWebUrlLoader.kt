/*
 * Loads the home tab web URL, first forcing a repository refresh on the IO dispatcher when the
 * repository asks for one, then awaiting the use case result and passing it to homeTabWebUrl.l.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

class HomeTabWebUrlLoader(private val model: HomeFragmentViewModel) {

    // Any failure is swallowed; the URL is only published when everything succeeds.
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            with(model) {
                if (homeWebUrlRepository.shouldForceRefresh())
                    // withContext suspends until the refresh returns, so the use case runs only
                    // after it.
                    withContext(Dispatchers.IO) { HomeTabWebUrlRefresher(model)(this) }

                homeTabWebUrl.l(homeTabWebUrlUseCase.execute(Unit).await())
            }
        }
    }
}
