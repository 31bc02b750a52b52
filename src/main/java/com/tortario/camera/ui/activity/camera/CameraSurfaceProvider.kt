/*
 * Gives CameraX preview an offscreen SurfaceTexture sized to the requested resolution, so frames
 * arrive without being displayed; the surface and texture are both released once CameraX signals
 * it is done with them.
 */
package com.tortario.camera.ui.activity.camera

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors

class CameraSurfaceProvider : Preview.SurfaceProvider {

    override fun onSurfaceRequested(request: SurfaceRequest) {

        val st = SurfaceTexture(0)
        st.setDefaultBufferSize(request.resolution.width, request.resolution.height)

        // Not bound to any GL context: frames are received but never drawn.
        st.detachFromGLContext()

        val s = Surface(st)

        request.provideSurface(s, CameraXExecutors.directExecutor()) {
            s.release()
            st.release()
        }
    }
}
