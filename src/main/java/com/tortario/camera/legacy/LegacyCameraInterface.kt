/*
 * Drives a legacy android.hardware.Camera preview drawn into a GLSurfaceView by a CameraRenderer,
 * and implements CameraControl2 for focus, torch, capture and crop mapping. Lifecycle events do
 * the opening and closing: ON_START calls openCamera, ON_STOP calls closeCamera and ON_DESTROY
 * shuts the executor down. Focus, close and capture-error work is handed to one background
 * executor as FocusTask, CloseTask and ErrorTask objects that receive this instance. Overlapping
 * focus taps are merged through the focusPending flag and pendingFocusPoint, and only the first
 * tap of a run submits a task.
 */
package com.tortario.camera.legacy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.hardware.Camera
import android.net.Uri
import android.opengl.GLSurfaceView
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.tortario.baseapp.R
import com.tortario.camera.CameraControl2
import com.tortario.camera.callback.CameraThreadFactory
import com.tortario.camera.callback.CloseTask
import com.tortario.camera.callback.ErrorTask
import com.tortario.camera.callback.FocusListener
import com.tortario.camera.callback.FocusTask
import com.tortario.camera.callback.PendingFocus
import com.tortario.camera.callback.PreviewCallback
import com.tortario.camera.renderer.CameraRenderer
import timber.log.Timber
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class LegacyCameraInterface(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewFinder: GLSurfaceView,
) : CameraControl2, LifecycleObserver {

    /**
     * Single-thread executor, so queued tasks run one at a time in submission order; a CloseTask
     * from closeCamera therefore runs after any FocusTask queued before it.
     */
    val executor = Executors.newSingleThreadExecutor(CameraThreadFactory.FACTORY)
    val renderer = CameraRenderer(context, viewFinder)

    /**
     * A single Camera.Area with an empty Rect and weight 1, built on first access.
     */
    val focusArea: List<Camera.Area> by lazy { listOf(Camera.Area(Rect(), 1)) }

    val meteringArea: List<Camera.Area> by lazy { listOf(Camera.Area(Rect(), 1)) }

    val focusRect = RectF()

    /**
     * 16 dp converted to pixels for the current density, e.g. 48 px on a density-3 screen.
     */
    val tapRadiusPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
    )

    /**
     * Holds the most recent tap that arrived while focusPending was already set.
     */
    val pendingFocusPoint = AtomicReference<PointF>()

    /**
     * Set by the first startFocus call of a run; later calls see true and only record their point.
     */
    val focusPending = AtomicBoolean(false)

    var camera: Camera? = null

    init {
        viewFinder.setEGLContextClientVersion(2)
        viewFinder.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        // The renderer draws the preview frames into this view.
        viewFinder.setRenderer(renderer)
        // Has to come after setRenderer, which creates the GL thread that the render mode is
        // applied to; with WHEN_DIRTY a frame is drawn only on a render request.
        viewFinder.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // Registered last because a lifecycle that is already started sends ON_START at once,
        // which calls openCamera and needs the renderer set up.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onFocusReset() {}

    override fun openCamera() {

        // Without the camera permission no FocusListener is installed, but the view is still
        // resumed below.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED) {

            val focusListener = FocusListener(this)
            // Report the surface size right away if the renderer already knows it
            val surfaceWidth = renderer.surfaceWidth
            // The size is passed on only when width and height are both positive.
            if (surfaceWidth > 0) {
                val surfaceHeight = renderer.surfaceHeight
                if (surfaceHeight > 0) {
                    focusListener.onSurfaceChanged(surfaceWidth, surfaceHeight)
                }
            }
            // Set after the size report so the listener already knows the surface size when the
            // renderer starts calling it.
            renderer.listener = focusListener
        }
        // Resumes the GL thread in both branches; closeCamera pauses it again.
        viewFinder.onResume()
    }

    override fun startFocus(x: Float, y: Float) {

        // getAndSet flips the flag and returns its old value in one atomic step, so two taps at
        // the same moment cannot both submit a task.
        if (focusPending.getAndSet(true)) {

            // A focus run is in progress; remember the latest point for later
            pendingFocusPoint.updateAndGet(PendingFocus(x, y))
            return
        }
        // The view size is read here on the caller's thread and handed to the task with the tap
        // coordinates.
        executor.execute(FocusTask(this, viewFinder.width, viewFinder.height, x, y))
    }

    override fun enableTorch() {

        // No-op until a Camera has been assigned.
        val c1 = camera ?: return
        try {
            // Parameters are read, changed and written back through the setter; a driver exception
            // is only logged.
            val parameters = c1.parameters
            parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
            c1.parameters = parameters
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun disableFlash() {

        // Same read-modify-write as enableTorch, with flash turned off.
        val c1 = camera ?: return
        try {
            val parameters = c1.parameters
            parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
            c1.parameters = parameters
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun takePicture(onSavedPicture: (Uri) -> Unit, onError: (Throwable) -> Unit) {

        try {

            // When camera is null nothing is registered and neither callback is ever called.
            camera?.setOneShotPreviewCallback(
                PreviewCallback(
                    this,
                    onSavedPicture,
                    onError,
                )
            )
        } catch (e: Exception) {

            Timber.d(e)
            // onError is delivered from the executor thread, not the caller's thread.
            executor.execute(ErrorTask(onError, e))
        }
    }

    override fun mapCropBounds(viewCropBounds: Rect): RectF {

        // Without a camera, or if the preview size can't be read, an empty RectF is returned.
        val c1 = camera ?: return RectF()
        val previewRect = try {
            val previewSize = c1.parameters.previewSize
            RectF(0f, 0f, previewSize.width.toFloat(), previewSize.height.toFloat())
        } catch (e: Exception) {

            Timber.d(e)
            return RectF()
        }

        val matrix = Matrix().apply {
            // Rotating the preview rect by the sensor orientation swaps its sides for 90 and 270
            // degrees.
            setRotate(previewOrientation.toFloat())
        }
        matrix.mapRect(previewRect)
        // Rotation can move the rect into negative coordinates; this shifts it back to start at
        // the origin, e.g. a 640x480 preview turned 90 degrees becomes 0,0 to 480,640.
        previewRect.offsetTo(0f, 0f)

        val viewRect = RectF(0f, 0f, viewFinder.width.toFloat(), viewFinder.height.toFloat())
        // Scales the view into the preview rect, keeping aspect ratio and centring it. Example: a
        // 1080x1440 view into 480x640 gives scale 0.444, so crop point 540,720 maps to 240,320 and
        // normalizes to 0.5,0.5.
        matrix.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.CENTER)
        matrix.mapRect(viewRect)

        // Map the view crop into preview space, then normalize it to 0..1
        return RectF(viewCropBounds)
            .apply { matrix.mapRect(this) }
            .apply { matrix.setScale(1f / previewRect.width(), 1f / previewRect.height()) }
            .apply { matrix.mapRect(this) }
    }

    override fun onPreviewAvailable() {}

    override fun onPreviewLost() {}

    override fun closeCamera() {

        // The GL thread is paused right away, while the camera release is queued behind any
        // pending tasks.
        viewFinder.onPause()
        executor.execute(CloseTask(this))
    }

    // Camera sensor orientation relative to the current display rotation, in degrees
    val previewOrientation: Int
        get() {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(R.style.cameraId(), info)
            val rotationDegrees = R.style.rotationToDegrees(viewFinder.display.rotation)
            // Adding 360 keeps the value non-negative before the modulo, e.g. sensor 90 with
            // display 270 gives (90 - 270 + 360) % 360 = 180.
            return (info.orientation - rotationDegrees + 360) % 360
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {

        // Tasks already queued still run; later execute calls, such as one from startFocus, are
        // rejected by the executor.
        executor.shutdown()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {

        openCamera()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {

        closeCamera()
    }
}
