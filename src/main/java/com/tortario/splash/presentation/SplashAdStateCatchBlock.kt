/*
 * Logs the error with Timber, then emits it downstream as an error state.
 */
package com.tortario.splash.presentation

import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UiState<ByteArray?>>.splashAdStateCatch(
    error : Throwable
) {
    timber.log.Timber.e(error)
    emit(
        UiState.Error(error)
    )
}
