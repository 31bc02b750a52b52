package com.tortario.qanda.baseapp.camera.legacy

import android.hardware.Camera
import com.tortario.qanda.core.coroutines.launchCoroutine
import r5.k_2

internal class AutoFocusListener(
    private val cameraInterface: LegacyCameraInterface,
) : Camera.AutoFocusCallback {

    override fun onAutoFocus(success: Boolean, camera: Camera) {
        cameraInterface.focusBusy.set(false)
        // A focus request that arrived while busy is replayed now.
        cameraInterface.pendingFocusPoint.getAndSet(null)?.let {
            k_2.a(cameraInterface.lifecycleOwner).launchCoroutine {
                cameraInterface.startFocus(it)
            }
        }
    }
}
