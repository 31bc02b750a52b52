package com.tortario.qanda.baseapp.camera.graphics

import android.content.Context
import android.opengl.GLES20
import android.view.Surface
import androidx.annotation.RawRes

/**
 * Helper for compiling and link GL shaders and programs.
 */
fun createProgram(vertexShaderSource: String, fragmentShaderSource: String): Int {
    // Must be called with a current GLES context; every handle here belongs to it.
    val vertex = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER).also {
        GLES20.glShaderSource(it, vertexShaderSource)
        GLES20.glCompileShader(it)
    }

    val fragment = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER).also {
        GLES20.glShaderSource(it, fragmentShaderSource)
        GLES20.glCompileShader(it)
    }

    return GLES20.glCreateProgram().also {
        GLES20.glAttachShader(it, vertex)
        GLES20.glAttachShader(it, fragment)
        GLES20.glLinkProgram(it)
    }
}

/**
 * Reads the resource and returns its content as [String].
 */
fun Context.readRawText(@RawRes shaderId: Int): String {
    // The whole resource is decoded as UTF-8, the bufferedReader default; use closes the stream
    // even if reading throws.
    return resources.openRawResource(shaderId).bufferedReader().use { it.readText() }
}

/**
 * A display rotation (Surface.ROTATION_0 .. ROTATION_270) in degrees: 0, 90, 180 or 270.
 */
fun rotationDegrees(rotation: Int): Int = when (rotation) {
    Surface.ROTATION_90 -> 90
    Surface.ROTATION_180 -> 180
    Surface.ROTATION_270 -> 270
    else -> 0
}
