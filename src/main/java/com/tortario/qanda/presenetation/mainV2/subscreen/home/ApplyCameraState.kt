/*
 * Extension on MainCameraFragment that hands a camera state straight to the view model.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.camera.CameraState

internal fun MainCameraFragment.applyCameraState(state: CameraState) = with(state) {
    viewModel.setCameraState(state)
}
