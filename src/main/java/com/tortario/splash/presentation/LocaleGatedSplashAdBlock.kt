/*
 * Collects a trigger flow of Unit into the receiving collector, running the locale-gated splash ad
 * step once for each Unit the source emits.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UiState<ByteArray?>>.localeGatedSplashAd(
    source: Flow<Unit>,
    viewModel: SplashViewModel
) {
    source.collect(
        LocaleGatedSplashAdCollector(this, viewModel)
    )
}
