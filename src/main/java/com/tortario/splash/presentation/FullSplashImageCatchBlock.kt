/*
 * Handles a failure in the full splash image flow by logging the cause and emitting it to the
 * collector as an error state.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class FullSplashImageCatchBlock(
    private val collector: FlowCollector<UiState<ByteArray?>>,
    private val cause: Throwable) {
    suspend operator fun invoke() {
        Logger.d(cause)
        collector.emit(UiState.Error(cause))
    }
}
