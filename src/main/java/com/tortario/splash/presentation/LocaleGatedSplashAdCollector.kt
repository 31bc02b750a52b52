/*
 * For each upstream value, emits a splash ad image state only when the app locale is Korean, and
 * otherwise emits an error state.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.domain.locale.model.AppLocale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeout

class LocaleGatedSplashAdCollector<T>(
    private val downstream : FlowCollector<UiState<ByteArray?>>,
    private val viewModel : SplashViewModel
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any other locale emits a "Non-target" error and returns without touching the ad stream.
        if (viewModel.localeRepositoryProvider.get().getAppLocale() != AppLocale.KOREAN) {
            downstream.emit(
                UiState.Error(Throwable("Non-target"))
            )
            return
        }

        // fullSplashAdStreamState must finish within 1500 ms, or withTimeout throws
        // TimeoutCancellationException out of emit.
        withTimeout(1500L) {
            viewModel.fullSplashAdStreamState(downstream)
        }
    }
}
