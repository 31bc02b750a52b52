/*
 * Forwards each upstream Boolean as true only if it and every real-time condition hold, otherwise
 * as false.
 */
package com.tortario.qanda.domain.usecase.camera

import com.tortario.camera.CameraState
import kotlinx.coroutines.flow.FlowCollector

internal class AutoStartTargetUserCollector(
    private val downstream: FlowCollector<Boolean>,
    private val useCase: RealTimeCameraUseCase,
    private val isStarted: Boolean,
    private val cameraState: CameraState
) : FlowCollector<Boolean> {
    /**
     * The preference is reread on every value and counts as on when never set, while isStarted and
     * cameraState stay as captured.
     */
    override suspend fun emit(value: Boolean) {
        downstream.emit(
            value
                    && useCase.localStore.preferences.getBoolean("is_selected_real_time_mode", true)
                    && isStarted && useCase.realTimeEnabled && cameraState == CameraState.Start
        )
    }
}
