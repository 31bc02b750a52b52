/*
 * Connects CameraX to a GLSurfaceView preview and an optional real-time recognition analyzer, and
 * follows the lifecycle owner so that ON_START starts and ON_STOP stops the camera. startCamera
 * waits for CAMERA permission and hooks a size listener onto the renderer. startRecognition
 * rebinds the back camera with an ImageAnalysis use case on its own thread, and stopRecognition
 * unbinds only that use case. The camera, use cases and analysis config are shared state that
 * stopCamera clears, and they are read by capture, focus, torch and crop-rect mapping.
 */
package com.tortario.camera.camerax

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.opengl.GLSurfaceView
import android.util.Size
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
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
import lib.app.camera.CameraInterface
import lib.app.camera.common.AnalysisConfig
import lib.app.camera.common.PreviewSizeListener
import lib.app.camera.processing.PreviewRenderer
import lib.app.camera.processing.RecognitionProcessor
import lib.app.camera.recognition.RecognitionContext
import com.tortario.camera.CameraState
import com.tortario.camera.createOutputFile
import com.tortario.camera.isExifRotationEnabled
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CameraXInterface(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewFinder: GLSurfaceView
) : CameraInterface, LifecycleObserver {

    /**
     * Lazy so the provider is only requested on first use; callers call get() on the future, which
     * blocks until the provider is ready.
     */
    val _cameraProviderFuture = lazy { ProcessCameraProvider.getInstance(context) }

    val renderer = PreviewRenderer(context, viewFinder)

    var camera: Camera? = null

    var imageCapture: ImageCapture? = null
    var preview: Preview? = null
    var recognitionProcessor: Lazy<RecognitionProcessor>? = null
    var analysisConfig: AnalysisConfig? = null

    /**
     * Set when startRecognition has rebound the camera, so stopCamera knows whether the analysis
     * use case must be unbound.
     */
    var cameraBound = false

    var imageAnalyzer: ImageAnalysis? = null

    /**
     * One single-thread executor per startRecognition call; the previous one is shut down before a
     * new one replaces it.
     */
    private var analysisExecutor: ExecutorService? = null

    /**
     * OpenGL ES 2 with an RGBA8888 config and no depth or stencil buffer; frames draw only when
     * the renderer requests it.
     */
    init {
        viewFinder.let {
            it.setEGLContextClientVersion(2)
            it.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
            it.setRenderer(renderer)
            it.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        }
        // Registering as observer makes onStart and onStop track the owner's lifecycle.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        startCamera()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stopCamera()
    }

    override fun release() {
        // Reading value builds the processor if it was configured but never used. If
        // detector.close throws an IOException, worker.stop is not reached.
        recognitionProcessor?.value?.let {
            try {
                it.detector.close()
                it.worker.stop()
            } catch (e: IOException) {
                Timber.e(e)
            }
        }
    }

    /**
     * 이미지 촬영
     */
    override fun takePicture(
        onSavedPicture: (Uri) -> Unit,
        onError: (Throwable) -> Unit) {
        val file = context.createOutputFile()

        imageCapture?.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(context),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exception: ImageCaptureException) = onError(exception)
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // Falls back to the file's own Uri when CameraX reports no saved Uri.
                    val savedUri = outputFileResults.savedUri ?: Uri.fromFile(file)

                    // Any failure reading the setting is logged and treated as disabled.
                    val flashRotate = try {
                        context.isExifRotationEnabled()
                    } catch (e: Exception) {
                        Timber.e(e)
                        false
                    }

                    val rotation = camera?.cameraInfo?.getSensorRotationDegrees(viewFinder.display.rotation)

                    // The EXIF orientation is only written when the setting is on, the sensor
                    // rotation is positive, and the file does not already carry a rotation
                    // (undefined or normal). For example, a rotation of 90 becomes
                    // ORIENTATION_ROTATE_90.
                    if (flashRotate && rotation != null && rotation > 0) {
                        ExifInterface(file.absolutePath).let {
                            var orientation = it.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                            if (orientation == ExifInterface.ORIENTATION_UNDEFINED || orientation == ExifInterface.ORIENTATION_NORMAL) {
                                orientation = when (rotation) {
                                    90 -> ExifInterface.ORIENTATION_ROTATE_90
                                    180 -> ExifInterface.ORIENTATION_ROTATE_180
                                    270 -> ExifInterface.ORIENTATION_ROTATE_270
                                    else -> ExifInterface.ORIENTATION_NORMAL
                                }
                                it.setAttribute(ExifInterface.TAG_ORIENTATION, orientation.toString())
                                it.saveAttributes()
                            }
                        }
                    }
                    onSavedPicture(savedUri)
                }
            }
        )
    }

    override fun getNormalizedCropRect(viewCropBounds: Rect): RectF {
        // With no bound camera there is nothing to map, so an empty rect is returned. A missing
        // analysis size throws.
        val cam = camera ?: return RectF()

        val bufferSize = requireNotNull(analysisConfig?.size)
        val bufferRect = RectF(0f, 0f, bufferSize.width.toFloat(), bufferSize.height.toFloat())

        val matrix = Matrix()
        // Rotating the buffer rect by the sensor rotation and moving it back to the origin gives
        // the buffer's upright size, e.g. 640x480 at 90 degrees becomes 480x640.
        matrix.setRotate(cam.cameraInfo.getSensorRotationDegrees(viewFinder.display.rotation).toFloat())
        matrix.mapRect(bufferRect)
        bufferRect.offsetTo(0f, 0f)

        val orgRect = RectF(0f, 0f, viewFinder.width.toFloat(), viewFinder.height.toFloat())

        // setRectToRect replaces the rotation with a view-to-buffer fit. Example: a 1080x1920 view
        // into 480x640 scales by min(0.444, 0.333) = 0.333, giving 360 wide, centered with a 60
        // offset on x.
        matrix.setRectToRect(orgRect, bufferRect, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(orgRect)

        val viewRect = RectF(viewCropBounds)
        matrix.mapRect(viewRect)

        // Dividing by the buffer size turns buffer coordinates into 0..1 fractions of the rotated
        // buffer.
        matrix.setScale(1f/bufferRect.width(), 1f/bufferRect.height())
        matrix.mapRect(viewRect)

        return viewRect
    }

    override fun focus(x: Float, y: Float) {
        val cam = camera ?: return

        val display = viewFinder.display
        val info = cam.cameraInfo

        var touchX = x
        var touchY = y
        var areaX = viewFinder.width.toFloat()
        var areaY = viewFinder.height.toFloat()

        val rotation: Int
        // Lens facing 0 is CameraSelector.LENS_FACING_FRONT; when the info gives no lens facing,
        // the back camera is assumed.
        val lensFacing: Int? = if (info is CameraInfoInternal) {
            info.lensFacing
        } else {
            null
        }
        val isFrontCamera = lensFacing?.let { it == 0 } ?: false
        // Front cameras use the mirrored rotation. If the rotation query throws, the touch point
        // is used unrotated.
        rotation = try {
            val degree = info.getSensorRotationDegrees(display.rotation)
            if (isFrontCamera) {
                (360 - degree) % 360
            } else {
                degree
            }
        } catch (ignored: Exception) {
            0
        }

        // Maps the view touch into sensor orientation. Example at 90 degrees, view 1080x1920,
        // touch (100,200): swap to (200,100) in 1920x1080, then y = 1080-100 = 980, normalized to
        // about (0.104, 0.907).
        if (rotation == 90 || rotation == 270) {
            val temp = touchX
            touchX = touchY
            touchY = temp

            val tempA = areaX
            areaX = areaY
            areaY = tempA
        }

        when (rotation) {
            90 -> touchY = areaY - touchY
            180 -> {
                touchX = areaX - touchX
                touchY = areaY - touchY
            }
            270 -> touchX = areaX - touchX
        }

        // Front images are mirrored, so x is flipped after rotation.
        if (isFrontCamera) {
            touchX = areaX - touchX
        }

        val p = PointF(touchX / areaX, touchY / areaY)
        // The point is already normalized, so the factory works on a unit surface
        val factory = SurfaceOrientedMeteringPointFactory(1f, 1f)
        // One point drives both autofocus and auto-exposure, and the action cancels itself after
        // five seconds.
        val af =  factory.createPoint(p.x, p.y).let { afPoint ->
            FocusMeteringAction.Builder(afPoint, FocusMeteringAction.FLAG_AF)
                    .addPoint(afPoint, FocusMeteringAction.FLAG_AE)
                    .setAutoCancelDuration(5, TimeUnit.SECONDS)
                    .build()
        }

        cam.cameraControl.startFocusAndMetering(af)
    }

    override fun turnOffTorch() {
        camera?.cameraControl?.enableTorch(false)
    }

    override fun turnOnTorch() {
        camera?.cameraControl?.enableTorch(true)
    }

    @Synchronized
    override fun startRecognition() {
        // Does nothing until configureRecognition has been called.
        recognitionProcessor?.let {
            val cameraProvider = _cameraProviderFuture.value.get()
            val threadName = "RealTime-Qalculator"
            analysisExecutor?.shutdown()
            val executor = Executors.newSingleThreadExecutor { r -> Thread(r, threadName) }
            analysisExecutor = executor

            val builder = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetAspectRatio(AspectRatio.RATIO_16_9)

            val analyzer = builder.build()
            analyzer.setAnalyzer(executor, it.value)
            imageAnalyzer = analyzer

            // CameraX needs every use case bound together, so everything is unbound and then
            // capture, preview and the new analyzer are rebound.
            val isAnalyzerBound = cameraProvider.isBound(analyzer)
            if (!isAnalyzerBound) {
                cameraProvider.unbindAll()
                camera = bindCamera(cameraProvider)
                cameraBound = true
            }
        }
    }

    override fun stopRecognition() {
        val cameraProvider = _cameraProviderFuture.value.get()

        // Locks on this, the same monitor as the synchronized startRecognition and bindCamera, so
        // unbinding cannot interleave with a rebind. The provider lookup stays outside because
        // get() may block.
        synchronized(this) {
            imageAnalyzer?.let {
                Timber.d("unbind ImageAnalyzer")
                cameraProvider.unbind(it)
            }
        }

        cameraBound = false
    }

    @Synchronized
    fun bindCamera(cameraProvider: ProcessCameraProvider): Camera {
        // Adds the analysis use case only once startRecognition has created one. Both branches use
        // the default back camera.
        return if (imageAnalyzer != null) {
            Timber.d("bind ImageAnalyzer")
            cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, imageCapture, preview, imageAnalyzer)
        } else {
            cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, imageCapture, preview)
        }
    }

    override fun startCamera() {
        // Without camera permission no size listener is installed, but the GL view is still
        // resumed.
        val cameraIsConfigured = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
        if (cameraIsConfigured) {
            val listener = PreviewSizeListener(this)
            // Report the surface size right away if it is already known
            val width = renderer.surfaceWidth
            // A surface already created before this call would not report its size again, so a
            // known positive size is passed to the new listener at once.
            if (width > 0) {
                val height = renderer.surfaceHeight
                if (height > 0) {
                    listener.onSizeChanged(width, height)
                }
            }
            renderer.sizeListener = listener
        }
        viewFinder.onResume()
    }

    override fun stopCamera() {
        // Listeners hear Stop before the use cases are unbound and the GL view pauses.
        renderer.cameraStateListener?.invoke(CameraState.Stop)
        if (cameraBound) stopRecognition()
        viewFinder.onPause()

        // Dropping these references makes capture, focus, torch and crop mapping no-ops or empty
        // until the camera is set up again.
        camera = null
        imageCapture = null
        preview = null
        analysisConfig = null
    }

    fun configureRecognition(block: RecognitionProcessorBuilder.() -> Unit) {
        // The builder block and processor run on first access of value, so the view size captured
        // is the one at that moment. That size is 0x0 if the view is not laid out yet.
        recognitionProcessor = lazy {
            val builder = RecognitionProcessorBuilder().apply(block)
            return@lazy RecognitionProcessor(
                Size(viewFinder.width, viewFinder.height),
                builder.rectFactory,
                RecognitionContext(context),
                builder.loadingListener,
                builder.stateListener,
                builder.failed,
                builder.block
            )
        }
    }

    fun setCameraStateListener(cameraStateListener: (CameraState) -> Unit) {
        renderer.cameraStateListener = cameraStateListener
    }
}
