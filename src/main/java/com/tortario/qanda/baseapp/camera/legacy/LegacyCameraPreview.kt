/*
 * Shows the android.hardware.Camera preview in a GLSurfaceView and reports the camera's preview
 * size and the display rotation in degrees.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLSurfaceView
import android.util.Size
import android.view.View
import com.tortario.qanda.baseapp.camera.CameraPreview
import com.tortario.qanda.baseapp.camera.graphics.rotationDegrees
import timber.log.Timber

/**
 * Camera1 preview shown in a [GLSurfaceView].
 */
internal class LegacyCameraPreview(
    private val camera: Camera,
    viewFinder: GLSurfaceView,
) : CameraPreview {

    val view: View = viewFinder

    /**
     * Read once when the object is built; later changes to the camera parameters do not change it.
     */
    override val previewSize: Size = camera.parameters.previewSize
        .let { Size(it.width, it.height) }

    override fun displayRotation(): Int =
        rotationDegrees(view.display.rotation)

    /**
     * Sets the preview texture size to [previewSize] and
     * hands it to Camera1 via [Camera.setPreviewTexture].
     */
    fun bindPreviewTexture(surfaceTexture: SurfaceTexture) {
        try {
            // The buffer size has to match the camera's preview size before the texture is handed
            // over. Any failure is logged and swallowed, so the caller gets no signal.
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height)
            camera.setPreviewTexture(surfaceTexture)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }
}
