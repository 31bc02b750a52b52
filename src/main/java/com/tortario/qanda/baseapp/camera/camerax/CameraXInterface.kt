/*
 * Runs a CameraX camera whose preview is drawn through an OpenGL GLSurfaceView, and takes photos
 * with torch, tap-to-focus and zoom queries. On ON_START, if camera permission is granted,
 * startPreview installs a listener on the renderer. Each surface size the renderer reports calls
 * bindCamera. bindCamera binds preview and image capture for the current lens and gives the
 * renderer a CameraXPreview that feeds its SurfaceTexture. The camera, preview and imageCapture
 * fields are set in bindCamera and cleared on ON_STOP, so capture, torch, focus and zoom calls do
 * nothing or return null or false until a binding exists. takePicture saves to a temp file and may
 * rewrite its EXIF orientation before handing back the Uri.
 */
package com.tortario.qanda.baseapp.camera.camerax

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PointF
import android.net.Uri
import android.opengl.GLSurfaceView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tortario.qanda.baseapp.camera.CameraInterface
import com.tortario.qanda.baseapp.camera.CameraLens
import com.tortario.qanda.baseapp.camera.createTempImageFile
import com.tortario.qanda.baseapp.camera.view.CameraRenderer
import com.tortario.qanda.baseapp.util.permission.CameraPermissionUtil
import timber.log.Timber
import java.util.concurrent.TimeUnit

internal class CameraXInterface(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewFinder: GLSurfaceView
) : CameraInterface, LifecycleObserver {

    /**
     * Set in bindCamera and cleared in onStop; while it is null, takePicture does nothing and
     * neither callback runs.
     */
    var imageCapture: ImageCapture? = null
    var camera: Camera? = null
    var preview: Preview? = null
    /**
     * startPreview installs a listener on this renderer whose size callback binds the camera; its
     * SurfaceTexture receives the preview frames.
     */
    private val renderer = CameraRenderer(context, viewFinder)
    /**
     * Read by bindCamera to pick the camera and by takePicture to mirror front captures;
     * switchCamera flips it.
     */
    private var lens = CameraLens.BACK

    init {
        // GLSurfaceView needs EGL setup before setRenderer; this asks for GLES 2 and 8-bit red,
        // green, blue and alpha, with no depth or stencil buffer.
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
        // Must come after setRenderer, which creates the GL thread that this setting is passed to.
        viewFinder.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // Registering lets onStart and onStop resume and pause the preview; release undoes it.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Takes a Surface rotation constant and applies it to both bound use cases; before bindCamera
     * or after onStop it has no effect, and each new binding starts with fresh use cases.
     */
    fun setTargetRotation(rotation: Int) {
        Timber.d("CameraActivity $rotation")
        imageCapture?.targetRotation = rotation
        preview?.targetRotation = rotation
    }

    override fun takePicture(onSavedPicture: (Uri) -> Unit, onError: (Throwable) -> Unit) {
        val context = context
        // The photo goes to a new temp file, whose path is reused below for the EXIF edit and as
        // the fallback Uri.
        val file = context.createTempImageFile()

        val metadata = ImageCapture.Metadata()
            .apply {
                // Front-lens captures are saved mirrored horizontally.
                isReversedHorizontal = lens == CameraLens.FRONT
            }

        val options = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()

        imageCapture?.takePicture(options, ContextCompat.getMainExecutor(context), object :
            ImageCapture.OnImageSavedCallback {
            override fun onError(exception: ImageCaptureException) {
                Timber.e(exception)
                onError(exception)
            }

            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                // savedUri may be null; the temp file's Uri is used then.
                val uri: Uri = outputFileResults.savedUri ?: Uri.fromFile(file)
                // A failing permission check counts as no permission: the EXIF rewrite is skipped,
                // but the photo is still reported.
                val hasPermission = try {
                    CameraPermissionUtil.isCameraPermissionGranted(context)
                } catch (e: Exception) {
                    Timber.e(e)
                    false
                }
                // Null when no camera is bound; a rotation of 0 leaves the file untouched.
                val sensorRotation =
                    camera?.cameraInfo?.getSensorRotationDegrees(viewFinder.display.rotation)
                if (hasPermission && sensorRotation != null && sensorRotation > 0) {
                    ExifInterface(file.absolutePath)
                        .apply {
                            val orientationAttrId = "Orientation"
                            val attrValue = getAttributeInt(
                                orientationAttrId,
                                ExifInterface.ORIENTATION_NORMAL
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
                                setAttribute(
                                    orientationAttrId,
                                    orientation.toString()
                                )
                                saveAttributes()
                            }
                        }
                }
                // Reached on every successful save, whether or not the EXIF tag changed.
                onSavedPicture(uri)
            }
        })
    }

    override fun setFlashMode(flashMode: Int) {
        // The flash is the torch: on for FLASH_MODE_ON, off otherwise.
        if (flashMode == ImageCapture.FLASH_MODE_ON) enableTorch() else disableTorch()
    }

    fun disableTorch() {
        camera?.cameraControl?.enableTorch(false)
    }

    fun enableTorch() {
        camera?.cameraControl?.enableTorch(true)
    }

    override fun switchCamera() {
        // Only BACK and FRONT alternate. The new lens takes effect when bindCamera runs, and it
        // unbinds the previous camera first.
        lens = if (lens == CameraLens.BACK) {
            CameraLens.FRONT
        } else {
            CameraLens.BACK
        }
        // Toggling the lens re-runs startPreview.
        startPreview()
    }

    /**
     * Converts a tap in view pixels to normalized sensor coordinates, then starts focus and
     * metering there, cancelled after five seconds.
     */
    override fun focusAt(
        x: Float,
        y: Float
    ) {
        val camera = camera ?: return

        // get the display that the viewFinder is using
        val display = viewFinder.display

        val cameraInfo = camera.cameraInfo
        // displaySize
        var displaySizeWidth = viewFinder.width
        var displaySizeHeight = viewFinder.height
        var pressedX = x
        var pressedY = y
        val lensFacing = (cameraInfo as? CameraInfoInternal)?.lensFacing
        // lens facing 0 is the front camera
        val cameraIsFacingFront = (lensFacing == 0)
        // For the front camera the rotation is mirrored, e.g. a sensor rotation of 270 becomes
        // (360 - 270) % 360 = 90. Any exception falls back to 0, meaning no transform.
        val cameraRelativeOrientation = try {
            val sensorOrientationDegrees = cameraInfo.getSensorRotationDegrees(display.rotation)
            if (cameraIsFacingFront) {
                (360 - sensorOrientationDegrees) % 360
            } else {
                sensorOrientationDegrees
            }
        } catch (e: Exception) {
            0
        }
        when (cameraRelativeOrientation) {
            // Quarter turns swap the axes. E.g. on the back camera at 90, a tap at (200, 300) on a
            // 1080x1920 view becomes x = 300, y = 200 on a 1920x1080 frame.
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
        when (cameraRelativeOrientation) {
            90 -> {
                // Continuing the example, y becomes 1080 - 200 = 880, so the point is (300/1920,
                // 880/1080) ≈ (0.16, 0.81).
                pressedY = displaySizeHeight - pressedY
            }
            180 -> {
                // A half turn flips both axes: a tap at (200, 300) on 1080x1920 becomes (880,
                // 1620).
                pressedX = displaySizeWidth - pressedX
                pressedY = displaySizeHeight - pressedY
            }
            270 -> {
                pressedX = displaySizeWidth - pressedX
            }
        }
        // Front frames are mirrored, so x is flipped after the rotation step.
        if (cameraIsFacingFront) {
            pressedX = displaySizeWidth - pressedX
        }
        val pointF = PointF(pressedX / displaySizeWidth, pressedY / displaySizeHeight)
        // A 1x1 factory takes the coordinates as already normalized to 0..1.
        val meteringPoint = SurfaceOrientedMeteringPointFactory(1f, 1f).createPoint(pointF.x, pointF.y)
        // The point is registered with the builder's default flags and again for auto-exposure.
        val action = FocusMeteringAction.Builder(meteringPoint)
            .addPoint(meteringPoint, FocusMeteringAction.FLAG_AE)
            .setAutoCancelDuration(5L, TimeUnit.SECONDS)
            .build()
        camera.cameraControl.startFocusAndMetering(action)
    }

    override fun startPreview() {
        // Every size report, repeats included, rebinds the camera.
        val cameraProcessor = object : CameraRenderer.SurfaceListener {
            override fun onSurfaceSizeChanged(width: Int, height: Int) = bindCamera()
        }
        val width = renderer.surfaceWidth
        val height = renderer.surfaceHeight
        // Report the current surface size right away if it is already known
        if (width > 0 && height > 0) {
            cameraProcessor.onSurfaceSizeChanged(width, height)
        }
        renderer.surfaceListener = cameraProcessor
    }

    override val isFlashAvailable: Boolean
        get() {
            val information = camera?.cameraInfo
            // False until a camera is bound.
            return information != null && information.hasFlashUnit()
        }

    override val maxZoom: Int?
        get() = camera?.cameraInfo?.zoomState?.value?.maxZoomRatio?.toInt()

    /**
     * Returns the Surface rotation constant last given to setTargetRotation; null while unbound.
     */
    fun getSensorRotation(): Int? {
        return imageCapture?.targetRotation
    }

    /**
     * Binds preview and capture of the chosen lens to the lifecycle once CameraX is ready (on the
     * main thread), and draws the preview on the renderer's texture.
     */
    fun bindCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            // Does not block, since the listener runs only after the future has completed.
            val provider = providerFuture.get()
            val selector = if (lens == CameraLens.FRONT) CameraSelector.DEFAULT_FRONT_CAMERA else CameraSelector.DEFAULT_BACK_CAMERA
            val preview = Preview.Builder().build()
            val imageCapture = ImageCapture.Builder().build()
            // Clearing earlier bindings lets a lens switch or a repeated size report rebind
            // without conflict.
            provider.unbindAll()
            camera = provider.bindToLifecycle(lifecycleOwner, selector, preview, imageCapture)
            this.preview = preview
            this.imageCapture = imageCapture
            // Each binding gets a new CameraXPreview, whose surface provider targets the
            // renderer's SurfaceTexture.
            renderer.cameraPreview = CameraXPreview(context, preview, viewFinder).also {
                it.attachSurfaceTexture(renderer.surfaceTexture)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    override fun stopPreview() {
        // Only detaches the listener, so later size reports stop rebinding; the current binding is
        // left as it is.
        renderer.surfaceListener = null
    }

    override fun release() {
        // After this, onStart and onStop no longer run for this owner.
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val context = context
        // Without camera permission the GL view still resumes, but no camera is bound.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startPreview()
        }
        viewFinder.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        viewFinder.onPause()
        // Dropping these references makes capture, torch, focus and zoom calls inert until the
        // next binding.
        camera = null
        imageCapture = null
        preview = null
    }

    companion object {
        private const val RGBA_LENGTH = 8
    }
}
