/*
 * Acts as an error callback for a RealTimeUiState flow. It turns the use case's RealTimeException
 * into a TERMINATE state, and it emits nothing for any other cause, including null.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import app.core.main.ui.home.camera.realtime.state.RealTimeUiState
import com.tortario.camera.view.RealTimeState
import com.tortario.qanda.domain.usecase.camera.RealTimeCameraUseCase
import kotlinx.coroutines.flow.FlowCollector

// Throwable 이 RealTimeException 일 때만 TERMINATE 를 방출하고, 항상 true 를 반환한다.
class RealTimeStateErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<RealTimeUiState>, cause: Throwable?): Boolean {
        if (cause is RealTimeCameraUseCase.RealTimeException) {
            collector.emit(RealTimeUiState(RealTimeState.TERMINATE))
        }
        // The result never depends on cause, so every input yields true.
        return true
    }
}
