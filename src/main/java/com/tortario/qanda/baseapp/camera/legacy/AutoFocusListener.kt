/*
 * Ends an autofocus run. The busy flag is cleared whatever the outcome. A queued focus point is
 * then taken and cleared in one step, and replayed in a coroutine on the owner's lifecycle scope.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.hardware.Camera
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class AutoFocusListener(
    private val cameraInterface: LegacyCameraInterface,
) : Camera.AutoFocusCallback {

    override fun onAutoFocus(success: Boolean, camera: Camera) {
        cameraInterface.focusBusy.set(false)
        // A focus request that arrived while busy is replayed now.
        cameraInterface.pendingFocusPoint.getAndSet(null)?.let {
            cameraInterface.lifecycleOwner.lifecycleScope.launch {
                cameraInterface.focusAt(it.x, it.y)
            }
        }
    }
}
