/*
 * Builds a suspending collector that notifies the view model on each camera state but ignores the
 * state value itself.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import com.tortario.camera.CameraState

fun mainCameraFragmentCameraStateCollector(fragment: MainCameraFragment): suspend (CameraState) -> Unit {
    return {
        fragment.homeViewModel.onCameraStateChanged()
    }
}
