package com.tortario.qanda.baseapp.camera.graphics

import android.content.Context
import android.opengl.GLES20
import com.tortario.qanda.baseapp.R

/** Owns the GLES program for the camera texture shader. */
internal class CameraShaderProgram(context: Context) {

    /** GLES program handle. */
    val program: Int

    /** Vertex attribute handle for position. */
    val positionLocation: Int

    /** Vertex attribute handle for texture coordinate. */
    val textureCoordLocation: Int

    /** Uniform handle for the SurfaceTexture transform matrix. */
    val stMatrixLocation: Int

    /**
     * Needs a current GLES context on this thread; locations can only be looked up after the
     * program is linked.
     */
    init {
        program = createProgram(
            vertexShaderSource = context.readRawText(R.raw.vertex_shader),
            fragmentShaderSource = context.readRawText(R.raw.fragment_shader),
        )
        // These names must match the raw shader sources; a missing or inactive name gives -1.
        positionLocation = GLES20.glGetAttribLocation(program, "position")
        textureCoordLocation = GLES20.glGetAttribLocation(program, "textureCoord")
        stMatrixLocation = GLES20.glGetUniformLocation(program, "stMatrix")
    }

    companion object
}
