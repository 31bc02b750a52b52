package com.tortario.qanda.baseapp.camera.graphics

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Marker for a vertex buffer layout.
 */
internal interface VertexArray

/**
 * The full-screen rectangle as a triangle strip: per vertex the position (x, y) and the texture
 * coordinate (u, v), 4 floats.
 */
internal class RectangleVertexArray : VertexArray {
    val buffer: FloatBuffer = ByteBuffer.allocateDirect(VERTICES.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(VERTICES)
        .apply { position(0) }

    private companion object {
        val VERTICES = floatArrayOf(
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
        )
    }
}
