/*
 * Wraps each camera state update in an Event2 and hands it to the view model's cameraStateEvent
 * through its l member.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

import app.shared.base.event.Event2
import com.tortario.camera.CameraState

class CameraStateUpdate (private val fragment: HomeFragment) {
    fun cameraStateUpdate(cameraState: CameraState) {
        fragment.viewModel.cameraStateEvent.l(Event2(cameraState))
    }
}
