/*
 * Draws the camera preview into a GLSurfaceView through an external OES texture fed by a
 * SurfaceTexture. onSurfaceCreated builds the texture, the SurfaceTexture and the shader program
 * on the GL thread, and onSurfaceChanged records the size used by the viewport and the crop maths.
 * Each camera frame triggers onFrameAvailable, which sets a flag and requests a render.
 * onDrawFrame then latches the frame, rebuilds the texture matrix and draws one quad over the
 * whole surface. The frame callback and the GL thread share the flag under this object's lock.
 */
package com.tortario.qanda.baseapp.camera.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20.*
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.Size
import com.tortario.qanda.baseapp.camera.CameraPreview
import com.tortario.qanda.baseapp.camera.graphics.CameraShaderProgram
import com.tortario.qanda.baseapp.camera.graphics.RectangleVertexArray
import com.tortario.qanda.baseapp.camera.graphics.StackBlurFilter
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.roundToInt

class CameraRenderer(private val context: Context, private val surfaceView: GLSurfaceView) :
    GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private lateinit var shaderProgram: CameraShaderProgram
    var surfaceWidth = 0
        private set
    var surfaceHeight = 0
        private set
    private var textureId: Int = 0
    lateinit var surfaceTexture: SurfaceTexture
        private set
    /**
     * Set from the frame callback and read on the GL thread, in both cases under this object's
     * lock; drawing is skipped until the first frame arrives.
     */
    private var frameAvailable = false
    var cameraPreview: CameraPreview? = null
    var surfaceListener: SurfaceListener? = null
    private val vertexArray: RectangleVertexArray = RectangleVertexArray()

    private val transformMatrix = FloatArray(16)
    private val transformedVector = FloatArray(4)

    // Rotates and scales the texture matrix so the camera preview fills the surface.
    private fun updateTransform() {
        // Without a preview or a preview size, the matrix keeps whatever the previous frame left
        // in it.
        val cameraPreview = cameraPreview ?: return
        val cameraSize: Size = cameraPreview.previewSize ?: return

        surfaceTexture.getTransformMatrix(transformMatrix)

        val orientation = cameraPreview.displayRotation()

        // Because upVector has w = 0, only the rotation and flip part of the matrix moves it.
        // Rounding the normalized x and y snaps the result to an axis: for example, the identity
        // matrix gives (0, -1), which maps to 180.
        Matrix.multiplyMV(transformedVector, 0, transformMatrix, 0, upVector, 0)
        val length = Matrix.length(transformedVector[0], transformedVector[1], 0f)
        val textureUpDirectionX = (transformedVector[0] / length).roundToInt()
        val textureUpDirectionY = (transformedVector[1] / length).roundToInt()

        // A direction near 45 degrees normalizes to about (0.71, 0.71), rounds to (1, 1) and
        // reaches the throwing branch.
        val textureOrientation = when {
            textureUpDirectionX == 0 && textureUpDirectionY == 1 -> 0
            textureUpDirectionX == 1 && textureUpDirectionY == 0 -> 90
            textureUpDirectionX == 0 && textureUpDirectionY == -1 -> 180
            textureUpDirectionX == -1 && textureUpDirectionY == 0 -> 270
            else -> throw IllegalStateException("Unexpected texture transform matrix.")
        }

        val angle = (textureOrientation + orientation) % 360

        val cameraWidth: Float
        val cameraHeight: Float
        // Any angle other than exactly 0 or 180 swaps width and height, so the preview's sides
        // line up with the surface's sides.
        when (angle) {
            0, 180 -> {
                cameraWidth = cameraSize.width.toFloat()
                cameraHeight = cameraSize.height.toFloat()
            }
            else -> {
                cameraWidth = cameraSize.height.toFloat()
                cameraHeight = cameraSize.width.toFloat()
            }
        }

        val widthRatio: Float
        val heightRatio: Float
        val viewWidth = surfaceWidth.toFloat()
        val viewHeight = surfaceHeight.toFloat()
        // The aspect ratios are compared by cross-multiplying, and the relatively wider side gets
        // a ratio above 1 and is cropped. For example, a 1920x1080 preview swapped to 1080x1920 on
        // a 1080x2400 surface gives 2,592,000 > 2,073,600, so widthRatio = 1080 / 1920 * 2400 /
        // 1080 = 1.25.
        if (cameraWidth * viewHeight > viewWidth * cameraHeight) {
            widthRatio = cameraWidth / cameraHeight * viewHeight / viewWidth
            heightRatio = 1f
        } else {
            widthRatio = 1f
            heightRatio = cameraHeight / cameraWidth * viewWidth / viewHeight
        }

        // translateM, rotateM and scaleM post-multiply, so coordinates go through these steps last
        // to first: shift, then scale, then rotate about the texture centre. With widthRatio 1.25,
        // u in [0, 1] becomes (u + 0.125) * 0.8, which is [0.1, 0.9], the middle 80%.
        Matrix.translateM(transformMatrix, 0, 0.5f, 0.5f, 0.0f)
        Matrix.rotateM(transformMatrix, 0, -cameraPreview.displayRotation().toFloat(), 0f, 0f, 1f)
        Matrix.translateM(transformMatrix, 0, -0.5f, -0.5f, 0.0f)
        Matrix.scaleM(transformMatrix, 0, 1f / widthRatio, 1f / heightRatio, 1f)
        Matrix.translateM(transformMatrix, 0, (widthRatio - 1f) * 0.5f, (heightRatio - 1f) * 0.5f, 0.0f)
    }


    @Synchronized
    override fun onFrameAvailable(st: SurfaceTexture?) {
        frameAvailable = true
        surfaceView.requestRender()
    }

    override fun onDrawFrame(gl: GL10?) {
        // updateTexImage must run on the thread that owns the GL context, which is where
        // onDrawFrame runs; the lock orders it against onFrameAvailable.
        synchronized(this) {
            if (!frameAvailable) {
                return
            }
            surfaceTexture.updateTexImage()
            updateTransform()
        }

        glClearColor(0f, 0f, 0f, 0f)
        glClear(GL_COLOR_BUFFER_BIT)

        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId)

        glUseProgram(shaderProgram.program)

        glUniformMatrix4fv(shaderProgram.stMatrixLocation, 1, false, transformMatrix, 0)

        val positionLocation = shaderProgram.positionLocation
        val textureCoordinate = shaderProgram.textureCoordLocation

        // Each vertex is four floats, two for position and then two for texture coordinates, hence
        // the 16-byte stride and the start offsets 0 and 2.
        vertexArray.buffer.position(0)
        glVertexAttribPointer(
            positionLocation,
            2,
            GL_FLOAT,
            false,
            4 * 4,
            vertexArray.buffer
        )
        glEnableVertexAttribArray(positionLocation)

        vertexArray.buffer.position(2)
        glVertexAttribPointer(
            textureCoordinate,
            2,
            GL_FLOAT,
            false,
            4 * 4,
            vertexArray.buffer
        )
        glEnableVertexAttribArray(textureCoordinate)

        glViewport(0, 0, surfaceWidth, surfaceHeight)
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)

        glFinish()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        StackBlurFilter(context, surfaceWidth, surfaceHeight)
        surfaceListener?.onSurfaceSizeChanged(width, height)
    }

    /**
     * Runs on the GL thread whenever a context is created, and makes a fresh texture,
     * SurfaceTexture and shader program each time.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        glGenTextures(1, textures, 0)
        val textureId = textures[0]
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, textureId)
        glTexParameteri(
            GL_TEXTURE_EXTERNAL_OES,
            GL_TEXTURE_MIN_FILTER,
            GL_NEAREST
        )
        glTexParameteri(
            GL_TEXTURE_EXTERNAL_OES,
            GL_TEXTURE_MAG_FILTER,
            GL_LINEAR
        )
        this.textureId = textureId
        // Registering the listener routes each new camera frame to onFrameAvailable;
        // surfaceTexture cannot be used before this line runs.
        surfaceTexture = SurfaceTexture(this.textureId).apply { setOnFrameAvailableListener(this@CameraRenderer) }
        shaderProgram = CameraShaderProgram(context)
    }

    interface SurfaceListener {
        fun onSurfaceSizeChanged(width: Int, height: Int)
    }

    companion object {
        /**
         * A direction (w = 0) along negative texture y, used to read the orientation from the
         * SurfaceTexture matrix.
         */
        private val upVector = floatArrayOf(0f, -1f, 0f, 0f)
    }
}
