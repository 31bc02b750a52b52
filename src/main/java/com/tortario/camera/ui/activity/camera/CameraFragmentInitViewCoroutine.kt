package com.tortario.camera.ui.activity.camera

import com.tortario.qanda.baseapp.camera.awaitCameraUri
import logging.Logger2

private suspend fun CameraFragment.initViewCoroutine() {
    // Nothing runs when cameraInterface is null; any failure after the flash starts is only
    // logged, so no URI is posted.
    cameraInterface?.let { cameraInterface ->
        binding.captureFlash.animate().setDuration(50).alpha(1f).withEndAction(CameraInitViewEndAction(this)).start()
        try {
            val uri = cameraInterface.awaitCameraUri()
            // Rotations 1 and 3 are the sideways ones
            val isLandscape = cameraInterface.displayRotation().let { it == 1 || it == 3 }
            activityViewModel.postTakenUri(uri, isLandscape)
            cameraLogger.logCameraEntry(navArgs.entryPoint)
        } catch (e: Exception) {
            Logger2.log(e)
        }
    }
}
