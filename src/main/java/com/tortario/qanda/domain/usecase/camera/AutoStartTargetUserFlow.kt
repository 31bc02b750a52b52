/*
 * A cold Flow that, on each collection, routes its upstream through a new
 * AutoStartTargetUserCollector, so every value is gated before reaching the caller.
 */
package com.tortario.qanda.domain.usecase.camera

import com.tortario.camera.CameraState
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@OptIn(InternalCoroutinesApi::class)
internal class AutoStartTargetUserFlow(
    private val upstream: Flow<Boolean>,
    private val useCase: RealTimeCameraUseCase,
    private val isStarted: Boolean,
    private val cameraState: CameraState
) : Flow<Boolean> {
    /**
     * No state survives between collections; the caller's collector becomes the gate's downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            AutoStartTargetUserCollector(
                collector,
                useCase,
                isStarted,
                cameraState
            )
        )
    }
}
