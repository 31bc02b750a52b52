/*
 * Copies each camera state it receives into the view model's _cameraState.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import androidx.lifecycle.viewModelScope
import com.tortario.camera.CameraState
import kotlinx.coroutines.launch

class CameraStateLambda(private val fragment: MainHomeFragmentA) : (CameraState) -> Unit {
    override fun invoke(state: CameraState) {
        // The write runs in a viewModelScope coroutine, so nothing is written once that scope is
        // cancelled.
        fragment.viewModel.viewModelScope.launch { fragment.viewModel._cameraState.value = state }
    }
}
