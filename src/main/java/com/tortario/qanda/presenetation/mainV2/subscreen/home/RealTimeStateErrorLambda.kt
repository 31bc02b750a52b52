/*
 * Reacts to a failure in the real-time camera stream: a RealTimeCameraUseCase.RealTimeException
 * emits a TERMINATE state, any other throwable emits nothing, and both cases return true.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import core.app.home.realtime.RealTimeUiState
import com.tortario.camera.view.RealTimeState
import com.tortario.qanda.domain.usecase.camera.RealTimeCameraUseCase
import kotlinx.coroutines.flow.FlowCollector

internal class RealTimeStateErrorLambda() {
  suspend operator fun invoke(
    collector: FlowCollector<RealTimeUiState>,
    throwable: Throwable,
    num: Long
  ):Boolean {
    return when(throwable){
      is RealTimeCameraUseCase.RealTimeException -> {
        collector.emit(RealTimeUiState(RealTimeState.TERMINATE))
        return true
      }
      else -> true
    }
  }
}
