package com.tortario.qanda.baseapp.camera.camerax

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.util.Size
import androidx.camera.core.n_2
import com.tortario.qanda.baseapp.camera.CameraPreview
import com.tortario.qanda.baseapp.camera.graphics.rotationToDegrees
import surface.SurfaceTextureProvider

internal class CameraXPreview(
    val context: Context,
    val preview: n_2,
    val viewFinder: GLSurfaceView
) : CameraPreview {
    /**
     * Null until a resolution is assigned.
     */
    override var resolution: Size? = null

    override fun getDisplayRotation(): Int {
        // Read from the view finder's display at call time, so the view must be attached to one.
        return viewFinder.display.rotation.rotationToDegrees()
    }

    fun attachSurfaceTexture(surfaceTexture: SurfaceTexture) {
        // The provider wraps the given texture together with this preview.
        preview.z(
            SurfaceTextureProvider(
                surfaceTexture,
                this
            )
        )
    }
}
