package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.baseapp.camera.CameraState

/** Hands the new camera state to the view model. */
private fun MainCameraFragment.applyCameraState(state: CameraState) {
    // No filtering here: every state, repeated or not, reaches the view model.
    MainCameraFragment.getViewModelOf(this).updateCameraState(state)
}
