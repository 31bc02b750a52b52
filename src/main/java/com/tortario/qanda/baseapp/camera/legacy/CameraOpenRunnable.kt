/*
 * Opens the camera facing the configured lens, prepares it for preview and publishes it. The steps
 * run in a fixed order: open the camera, set the display rotation, pick a preview size for the
 * view, choose a focus mode, write the parameters, start the preview, and attach a preview object
 * to the renderer's texture. Only after all of these does the camera get assigned on the
 * interface. Any exception stops the sequence, so the camera field is set only when every step
 * succeeded.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.hardware.Camera
import timber.log.Timber

internal class CameraOpenRunnable(
    private val cameraInterface: LegacyCameraInterface,
    private val viewWidth: Int,
    private val viewHeight: Int,
) : Runnable {

    override fun run() {
        var openedCamera: Camera? = null
        try {
            val camera = Camera.open(findCameraId(cameraInterface.lens))
            openedCamera = camera

            val maxMetering: Int = camera.parameters.maxNumMeteringAreas
            val supportsMetering: Boolean = maxMetering > 0

            val maxAutofocus = camera.parameters.maxNumFocusAreas
            val supportsAutofocus = when {
                maxAutofocus <= 0 -> false
                else -> isModeSupported(
                    mode = Camera.Parameters.FOCUS_MODE_AUTO,
                    list = camera.parameters.supportedFocusModes,
                )
            }

            val orientation = cameraInterface.computePreviewOrientation()
            camera.setDisplayOrientation(orientation)
            val parameters = camera.parameters

            val previewSizes: List<Camera.Size>? = parameters.supportedPreviewSizes
            if (previewSizes != null) {
                // At 90 or 270 degrees the view's width and height are passed as they are; at 0 or
                // 180 they are swapped. For example, a 1080x1920 view at 0 degrees asks for the
                // ratio 1920/1080, about 1.78.
                val optimalSize =
                    if (orientation % 180 == 90) {
                        getOptimalPreviewSize(viewWidth, viewHeight, previewSizes)
                    } else {
                        getOptimalPreviewSize(viewHeight, viewWidth, previewSizes)
                    }

                parameters.setPreviewSize(optimalSize.width, optimalSize.height)
            }

            val focusModes: List<String>? = parameters.supportedFocusModes
            // Continuous-picture focus wins over plain auto focus. If neither mode is listed, or
            // the list is null, the driver's current mode is kept.
            when {
                focusModes == null -> Unit
                isModeSupported(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
                    focusModes
                ) -> {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                }

                isModeSupported(Camera.Parameters.FOCUS_MODE_AUTO, focusModes) -> {
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }
            }

            // The size and focus mode are written back in one call before startPreview, so the
            // preview starts with them already applied.
            camera.parameters = parameters
            camera.startPreview()

            val renderer = cameraInterface.renderer
            renderer.cameraPreview = LegacyCameraPreview(
                camera = camera,
                viewFinder = cameraInterface.viewFinder,
            ).also { preview ->
                preview.bindPreviewTexture(renderer.surfaceTexture)
            }

            // The camera is assigned last, so a failure in any earlier step leaves it unset.
            cameraInterface.camera = camera
        } catch (e: Exception) {
            // Failures are logged, camera is not assigned and an opened camera is released.
            Timber.e(e)
            openedCamera?.release()
        }
    }
}
