/*
 * Produces the series list URL as a cold flow. On collection, a logged-in user first gets an
 * access token fetched on the IO dispatcher. Then the flow awaits the Rx result of
 * SeriesListUseCase and emits it once. authTokenManager must be assigned before the flow is
 * collected.
 */
package com.tortario.qanda.presenetation.series

import androidx.lifecycle.ViewModel
import auth.AuthTokenManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import usecase.SeriesListUseCase

class SeriesListViewModel(
    private val seriesListUseCase: SeriesListUseCase
) : ViewModel() {

    /**
     * If this is unset at collection, the access throws inside runCatching, so the error is only
     * logged and nothing is emitted.
     */
    lateinit var authTokenManager: AuthTokenManager

    // Failures are logged; nothing is emitted then. A cancellation is passed on.
    fun getSeriesUrl(): Flow<String> = flow {
        runCatching {
            if (authTokenManager.isLoggedIn()) {
                withContext(Dispatchers.IO) {
                    authTokenManager.getAccessToken(
                        fireListener = true
                    )
                }
            }
            val url = seriesListUseCase.execute(Unit).await()
            emit(url)
        }.onFailure {
            if (it is CancellationException) throw it
            Timber.e(it)
        }
    }
}
