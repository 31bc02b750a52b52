/*
 * Logs a throwable with Timber and emits it as UiState.Error to the collector of Intent states.
 */
package com.tortario.splash.presentation

import android.content.Intent
import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal suspend fun FlowCollector<UiState<Intent>>.handleAdUriError(error: Throwable) {
    Timber.e(error)
    emit(UiState.Error(error))
}
