/*
 * Logs a "click" event with object "snap_button" and the given entry point as camera_type, through
 * the tracker injected under the FirebaseEvent qualifier.
 */
package com.tortario.camera.logger

import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject

class CameraLogger @Inject constructor(@FirebaseEvent val firebaseTracker: Tracker) {

    fun logCameraEntry(cameraEntryPoint: CameraEntryPoint) {
        firebaseTracker.logEventPairs(
            "click",
            "object" to "snap_button",
            "camera_type" to cameraEntryPoint,
        )
    }
}
