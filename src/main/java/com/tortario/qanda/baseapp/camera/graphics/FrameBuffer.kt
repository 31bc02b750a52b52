/*
 * Makes an empty RGBA texture of the given size and a framebuffer that uses it as its colour
 * attachment, so drawing into that framebuffer fills the texture. Each GL call needs a current
 * GLES context on the calling thread.
 */
package com.tortario.qanda.baseapp.camera.graphics

import android.opengl.GLES20

internal class FrameBuffer(width: Int, height: Int) {
    init {
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        // The array is reused for the framebuffer handle below.
        val textureId = tex[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D,
            0,
            GLES20.GL_RGBA,
            width,
            height,
            0,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            null
        )
        // Clamping stops samples at the border from wrapping to the opposite edge.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // A non-mipmap minifying filter keeps the texture complete without mipmaps; the GL default
        // filter expects mipmaps.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)

        GLES20.glGenFramebuffers(1, tex, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, tex[0])
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            textureId,
            0
        )
        // Unbinding the framebuffer sends later draws back to the default framebuffer.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
}
