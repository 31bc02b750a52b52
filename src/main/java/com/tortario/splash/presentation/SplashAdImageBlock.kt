/*
 * Collects a flow of splash ad states into the receiving collector, turning each state into an
 * image-bytes state through SplashAdImageCollector and the view model.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.splash.ad.model.SplashAd
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UiState<ByteArray?>>.splashAdImage(
    source : Flow<UiState<SplashAd>>,
    viewModel: SplashViewModel
) {
    source.collect(
        SplashAdImageCollector(this, viewModel)
    )
}
