package com.tortario.splash.presentation

import android.content.Intent
import com.tortario.qanda.baseapp.util.UiState
import kotlinx.coroutines.flow.FlowCollector
import lw.a_2

internal suspend fun FlowCollector<UiState<Intent>>.handleAdUriError(error: Throwable) {
    a_2.a.d(error)
    // The failure is emitted as an Error state rather than rethrown.
    emit(UiState.Error(error))
}
