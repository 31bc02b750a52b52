package com.tortario.camera.ui.activity.camera

import com.tortario.qanda.baseapp.camera.takePictureAwait
import com.tortario.qanda.baseapp.util.isFragmentInactive
import logging.Logger

internal suspend fun CameraFragment.initViewCoroutine() {
    // Nothing runs when cameraInterface is null; any failure after the flash starts is only
    // logged, so no URI is posted.
    cameraInterface?.let { cameraInterface ->
        binding.captureFlash.animate().setDuration(50).alpha(1f).withEndAction(CameraInitViewEndAction(this)).start()
        try {
            val uri = cameraInterface.takePictureAwait()
            // Rotations 1 and 3 are the sideways ones
            val isLandscape = binding.cameraSurface.display.rotation.let { it == 1 || it == 3 }
            activityViewModel.postTakenUri(uri, isLandscape)
            cameraLogger.logCameraEntry(navArgs.cameraEntryPoint)
        } catch (e: Exception) {
            Logger.log(e)
        }
    }
}

/**
 * Ends the capture flash: the white cover fades back out once it is fully shown, while the view
 * still exists.
 */
internal class CameraInitViewEndAction(private val fragment: CameraFragment) : Runnable {
    override fun run() {
        if (!fragment.isFragmentInactive()) {
            fragment.binding.captureFlash.alpha = 0f
        }
    }
}
