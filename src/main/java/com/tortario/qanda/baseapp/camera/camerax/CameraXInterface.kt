package com.tortario.qanda.baseapp.camera.camerax

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import android.opengl.GLSurfaceView
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.impl.l_2
import androidx.camera.core.internal.utils.ImageUtil
import androidx.camera.core.j
import androidx.camera.core.n_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.s_2
import app.camera.support.j0_2
import app.camera.support.t_2
import app.callback.DelegatingCallback
import com.tortario.qanda.baseapp.camera.CameraInterface
import com.tortario.qanda.baseapp.camera.CameraLens
import com.tortario.qanda.baseapp.camera.createOutputFile
import com.tortario.qanda.baseapp.camera.hasCameraPermission
import com.tortario.qanda.baseapp.camera.view.CameraRenderer
import dj.e_2
import e0.p_2
import timber.log.Timber
import o0.b_2
import r5.i_2
import java.util.concurrent.TimeUnit

internal class CameraXInterface(
    val context: Context,
    val lifecycleOwner: r5.j,
    val viewFinder: GLSurfaceView
) : CameraInterface, i_2 {

    var imageCapture: j? = null
    var camera: b_2? = null
    var preview: n_2? = null
    private val renderer = CameraRenderer(context, viewFinder)
    private var lens = CameraLens.BACK

    init {
        // GLSurfaceView needs the client version and config chooser set before setRenderer, which
        // throws otherwise. Config is 8 bits per RGBA channel with no depth or stencil buffer.
        viewFinder.setEGLContextClientVersion(2)
        viewFinder.setEGLConfigChooser(
            RGBA_LENGTH,
            RGBA_LENGTH,
            RGBA_LENGTH,
            RGBA_LENGTH,
            0,
            0
        )
        viewFinder.setRenderer(renderer)
        viewFinder.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // Registering here makes onStart and onStop follow the owner's lifecycle.
        lifecycleOwner.lifecycle.a(this)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun setTargetRotation(rotation: Int) {
        Timber.d("CameraActivity $rotation")
        imageCapture?.apply {
            val sensorRotation =
                (f as l_2).s(0)
            // s is recomputed only when u accepts the rotation and s is already set, from the
            // absolute difference of the two converted rotations.
            if (u(rotation) && s != null) {
                val sensorDegrees = e_2.u(sensorRotation)
                s =
                    ImageUtil.a(
                        Math.abs(
                            e_2.u(rotation) -
                                sensorDegrees
                        ), s
                    )
            }
        }
        preview?.apply {
            if (u(rotation)) {
                y()
            }
        }
    }

    override fun takePicture(onSavedPicture: (Uri) -> Unit, onError: (Throwable) -> Unit) {
        val context = context
        val file = context.createOutputFile()

        val metadata = j.k_2()
            .apply {
                // The flag is set only for the front lens.
                a = lens == CameraLens.FRONT
            }

        val options = j.n_2(
            file,
            metadata
        )

        // With no imageCapture nothing is captured and neither callback runs; callbacks run on the
        // executor from getMainExecutor.
        imageCapture?.H(options, i4.b_2.getMainExecutor(context), object :
            j.m_2 {
            override fun a(exception: ImageCaptureException) {
                Timber.e(exception)
                onError(exception)
            }

            override fun b(outputFileResults: j.o_2) {
                // Falls back to the output file's URI when the result carries none.
                val uri: Uri = outputFileResults.a ?: Uri.fromFile(file)
                // A failing permission check counts as denied, so the file is left as written.
                val hasPermission = try {
                    context.hasCameraPermission()
                } catch (e: Exception) {
                    Timber.e(e)
                    false
                }
                val sensorRotation =
                    camera?.f()?.e(viewFinder.display.rotation)
                // The orientation tag is touched only with permission and a known positive
                // rotation; 0 leaves it alone.
                if (hasPermission && sensorRotation != null && sensorRotation > 0) {
                    m5.a_2(file.absolutePath)
                        .apply {
                            val orientationAttrId = "Orientation"
                            val attrValue = e(
                                1,
                                orientationAttrId
                            )
                            // Only an undefined or normal orientation is replaced
                            if (attrValue == 0 || attrValue == 1) {
                                // Map the sensor rotation to an EXIF orientation value
                                val orientation = when (sensorRotation) {
                                    90 -> 6
                                    180 -> 3
                                    270 -> 8
                                    else -> 1
                                }
                                G(
                                    orientationAttrId,
                                    orientation.toString()
                                )
                                C()
                            }
                        }
                }
                // Reported whether or not the orientation tag was rewritten.
                onSavedPicture(uri)
            }
        })
    }

    override fun disableTorch() {
        camera?.a()?.d(false)
    }

    override fun enableTorch() {
        camera?.a()?.d(true)
    }

    override fun switchCamera() {
        lens = if (lens == CameraLens.BACK) {
            CameraLens.FRONT
        } else {
            CameraLens.BACK
        }
        // Toggling the lens re-runs setupPreview.
        setupPreview()
    }

    override fun startFocusAt(
        x: Float,
        y: Float
    ) {
        // No focus request while camera is null.
        val camera = camera ?: return

        // get the display that the viewFinder is using
        val display = viewFinder.display

        val cameraInfo = camera.f()
        // displaySize
        var displaySizeWidth = viewFinder.width
        var displaySizeHeight = viewFinder.height
        var pressedX = x
        var pressedY = y
        val lensFacing = (cameraInfo as? p_2)?.b()
        // lens facing 0 is the front camera
        val cameraIsFacingFront = (lensFacing == 0)
        // The front camera is mirrored, so its angle is negated: 90 becomes 270, and 0 stays 0
        // thanks to % 360. Any failure falls back to 0, meaning no rotation.
        val cameraRelativeOrientation = try {
            val sensorOrientationDegrees = cameraInfo.e(display.rotation)
            if (cameraIsFacingFront) {
                (360 - sensorOrientationDegrees) % 360
            } else {
                sensorOrientationDegrees
            }
        } catch (e: Exception) {
            0
        }
        // Swapping first makes the flips below use the rotated width and height.
        when (cameraRelativeOrientation) {
            90, 270 -> {
                pressedX = pressedY.also {
                    pressedY = pressedX
                } // Swap x and y
                displaySizeWidth = displaySizeHeight
                    .also {
                        displaySizeHeight =
                            displaySizeWidth
                    } // Swap width and height
            }
        }
        // Example: 1080x1920 view, tap (100, 200), angle 90. After the swap x=200, y=100 in a
        // 1920x1080 frame; then y = 1080 - 100 = 980, giving about (0.10, 0.91).
        when (cameraRelativeOrientation) {
            90 -> {
                pressedY = displaySizeHeight - pressedY
            }
            180 -> {
                pressedX = displaySizeWidth - pressedX
                pressedY = displaySizeHeight - pressedY
            }
            270 -> {
                pressedX = displaySizeWidth - pressedX
            }
        }
        // Front camera mirroring comes after rotation, across the rotated width.
        if (cameraIsFacingFront) {
            pressedX = displaySizeWidth - pressedX
        }
        // Coordinates become fractions of the view size, from 0 to 1.
        val pointF = PointF(pressedX / displaySizeWidth, pressedY / displaySizeHeight)
        val meteringPoint = j0_2(pointF.x, pointF.y, null)
        val focusMeteringBuilder =
            t_2.a_2(meteringPoint)
                .apply {
                    a(
                        meteringPoint,
                        2
                    )
                    // 5 seconds, expressed as 5000 ms.
                    d = TimeUnit.SECONDS.toMillis(5L)
                }
        val action = t_2(focusMeteringBuilder)
        camera.a().c(action)
    }

    override fun setupPreview() {
        // Each call builds a new callback that replaces any earlier surface listener.
        val cameraProcessor = DelegatingCallback(this, 5)
        val width = renderer.surfaceWidth
        val height = renderer.surfaceHeight
        // Report the current surface size right away if it is already known
        if (width > 0 && height > 0) {
            cameraProcessor.onSurfaceSizeChanged(width, height)
        }
        renderer.surfaceListener = cameraProcessor
    }

    override fun hasFlashUnit(): Boolean {
        val information = camera?.f()
        // False while no camera is set.
        return information != null && information.c()
    }

    override fun getSensorRotation(): Int? {
        // Null while no imageCapture is set.
        return imageCapture?.let {
            (it.f as l_2).s(0)
        }
    }

    @s_2(Lifecycle.Event.ON_START)
    fun onStart() {
        val context = context
        // The preview is set up only with camera permission, but the view finder resumes either
        // way.
        if (i4.b_2.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            setupPreview()
        }
        viewFinder.onResume()
    }

    @s_2(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // Once stopped, the camera references are dropped, so torch, focus and capture calls do
        // nothing until they are set again.
        viewFinder.onPause()
        camera = null
        imageCapture = null
        preview = null
    }

    companion object {
        private const val RGBA_LENGTH = 8
    }
}
