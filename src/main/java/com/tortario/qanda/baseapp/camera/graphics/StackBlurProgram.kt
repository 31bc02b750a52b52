/*
 * Compiles and links one blur pass from the given shader sources and looks up its position and
 * texture attributes and its resolution and radius uniforms.
 */
package com.tortario.qanda.baseapp.camera.graphics

import android.opengl.GLES20

internal class StackBlurProgram(
    vertexShaderCode: String,
    fragmentShaderCode: String,
) {
    private val positionLoc: Int
    private val textureLoc: Int
    private val resolutionLoc: Int
    private val radiusLoc: Int

    init {
        val program = createProgram(vertexShaderCode, fragmentShaderCode)
        // A name that is not active in the linked program gives -1.
        positionLoc = GLES20.glGetAttribLocation(program, "position")
        textureLoc = GLES20.glGetAttribLocation(program, "textureCoord")
        resolutionLoc = GLES20.glGetUniformLocation(program, "uResolution")
        radiusLoc = GLES20.glGetUniformLocation(program, "uRadius")
    }

    companion object
}
