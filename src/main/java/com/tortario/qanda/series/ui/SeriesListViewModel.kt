/*
 * Produces the series tab web URL for the UI as a cold Flow. If an access token exists, it first
 * forces a token refresh on the IO dispatcher. It then awaits the Rx use case and emits its single
 * result.
 */
package com.tortario.qanda.series.ui

import androidx.lifecycle.ViewModel
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.hometab.usecase.GetHomeTabSeriesWebViewUrlUseCase
import com.tortario.qanda.domain.hometab.usecase.SeriesTabWebUrlRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltViewModel
class SeriesListViewModel @Inject constructor(
    private val seriesListUseCase: GetHomeTabSeriesWebViewUrlUseCase,
    private val authTokenManager: AuthTokenManager,
) : ViewModel() {

    fun getSeriesUrl(): Flow<String> = flow {
        try {
            // The forced refresh runs only when a token is present, so a signed-out user goes
            // straight to the URL request.
            if (authTokenManager.getAccessToken() != null) {
                withContext(Dispatchers.IO) {
                    authTokenManager.refreshToken(
                        forceRefresh = true
                    )
                }
            }

            val series = seriesListUseCase(SeriesTabWebUrlRequest(null, emptyMap())).await()
            emit(series)

        } catch (e: Throwable) {
            // Cancellation is rethrown so collectors stop normally. Any other failure is only
            // logged, and the flow then completes without emitting.
            if (e is CancellationException) throw e
            Timber.e(e)
        }
    }
}
