/*
 * Collects camera states but ignores each value, only telling the view model that the state
 * changed.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import com.tortario.camera.CameraState

class CameraStateCollector(private val fragment: MainHomeFragmentA) : suspend (CameraState) -> Unit {
    override suspend fun invoke(state: CameraState) {
        fragment.viewModel.onCameraStateChanged()
    }
}
