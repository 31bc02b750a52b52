package com.tortario.qanda.series.ui

import androidx.lifecycle.ViewModel
import auth.AuthTokenManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import usecase.WebViewInAppPurchase

class SeriesListViewModel(
    private val seriesListUseCase: WebViewInAppPurchase,
) : ViewModel() {


    /**
     * Must be set before getSeriesUrl() is collected; otherwise the access throws and the flow
     * completes without emitting.
     */
    lateinit var authTokenManager: AuthTokenManager

    fun getSeriesUrl(): Flow<String> = flow {
        try {
            if (authTokenManager.hasToken()) {
                // The blocking token fetch runs on IO so the collecting thread is not held, and it
                // finishes before the series request starts.
                withContext(Dispatchers.IO) {
                    authTokenManager.getToken(
                        withBlocking = true
                    )
                }
            }

            val series = seriesListUseCase.execute(Unit).await()
            emit(series)

        } catch (e: Throwable) {

        }
    }
}
