/*
 * Builds a listener that writes each reported camera state into the view model's cameraState
 * holder.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.lifecycle.viewModelScope

import com.tortario.camera.CameraState

import kotlinx.coroutines.launch

fun mainCameraFragmentCameraStateListener(fragment: MainCameraFragment): (CameraState) -> Unit {
    return {
        // The write runs in a coroutine on viewModelScope, so it does not happen once the view
        // model is cleared.
        fragment.homeViewModel.viewModelScope.launch {
            fragment.homeViewModel
                .cameraState.value = it
        }
    }
}
