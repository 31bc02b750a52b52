/*
 * Turns each successful splash ad state into image bytes fetched through the view model's
 * updateSplashImage, then emits Success with the bytes or an Error.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.splash.ad.model.SplashAd
import kotlinx.coroutines.flow.FlowCollector

class SplashAdImageCollector<T>(
    private val downstream : FlowCollector<UiState<ByteArray?>>,
    private val viewModel: SplashViewModel
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value that isn't a UiState.Success holding a SplashAd makes these casts throw.
        val splashAd = (value as UiState.Success<*>).data as SplashAd
        val imageBytes = viewModel.updateSplashImage(splashAd.imageUri)

        // A null result becomes an Error state, so downstream never sees Success with null data.
        if (imageBytes == null) {
            downstream.emit(UiState.Error(Throwable("imageBytes null")))
        }
        else {
            downstream.emit(UiState.Success(imageBytes))
        }
    }
}
