/*
 * Collects Boolean values and starts real-time camera mode for each true value; false values, or a
 * null camera interface, do nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import kotlinx.coroutines.flow.FlowCollector

class SetCameraModeCameraUpdate(
    private val fragment: MainCameraFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            fragment.cameraInterface?.startRealTime()
        }
    }

}
