/*
 * Connects a CameraX Preview to the renderer's SurfaceTexture, and exposes the preview resolution
 * and display rotation the renderer needs.
 */
package com.tortario.qanda.baseapp.camera.camerax

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.util.Size
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.core.content.ContextCompat
import com.tortario.qanda.baseapp.camera.CameraPreview
import com.tortario.qanda.baseapp.camera.graphics.rotationDegrees

internal class CameraXPreview(
    val context: Context,
    val preview: Preview,
    val viewFinder: GLSurfaceView
) : CameraPreview {
    /**
     * Null until CameraX requests a surface; after that it holds the requested resolution.
     */
    override var previewSize: Size? = null

    override fun displayRotation(): Int {
        // Turns the display's Surface rotation constant into degrees via rotationDegrees.
        return rotationDegrees(viewFinder.display.rotation)
    }

    fun attachSurfaceTexture(surfaceTexture: SurfaceTexture) {
        preview.setSurfaceProvider(
            SurfaceTextureProvider(
                surfaceTexture,
                this
            )
        )
    }
}

/**
 * Hands CameraX a Surface on the renderer's SurfaceTexture, sized to the resolution CameraX asks
 * for, which the preview keeps for the renderer's transform.
 */
internal class SurfaceTextureProvider(
    private val surfaceTexture: SurfaceTexture,
    private val cameraPreview: CameraXPreview
) : Preview.SurfaceProvider {
    override fun onSurfaceRequested(request: SurfaceRequest) {
        cameraPreview.previewSize = request.resolution
        // The buffer is sized before the Surface is made, so the texture's frames match the
        // requested resolution.
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        val surface = Surface(surfaceTexture)
        // Callbacks run on the main thread; the Surface is released once CameraX reports it is
        // done with it.
        request.provideSurface(surface, ContextCompat.getMainExecutor(cameraPreview.context)) { surface.release() }
    }
}
