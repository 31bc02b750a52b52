/*
 * Drives the android.hardware.Camera API behind CameraInterface and draws its preview through a
 * CameraRenderer in a GLSurfaceView. Camera opening, focusing and release all run in order on one
 * single-thread executor. Lifecycle events start the preview, pause the view and release the
 * camera. The renderer reports the surface size through a listener, and that report opens the
 * camera.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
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
import com.tortario.qanda.baseapp.camera.CameraInterface
import com.tortario.qanda.baseapp.camera.CameraLens
import com.tortario.qanda.baseapp.camera.graphics.rotationDegrees
import com.tortario.qanda.baseapp.camera.view.CameraRenderer
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

class LegacyCameraInterface(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val viewFinder: GLSurfaceView,
) : CameraInterface, LifecycleObserver {

    val executor = Executors.newSingleThreadExecutor(CameraThreadFactory())
    val renderer = CameraRenderer(context, viewFinder)
    var camera: Camera? = null

    val focusArea by lazy {
        listOf(Camera.Area(Rect(), DEFAULT_AREA_WEIGHT))
    }
    val meteringArea by lazy {
        listOf(Camera.Area(Rect(), DEFAULT_AREA_WEIGHT))
    }
    val focusRect = RectF()
    /**
     * Converts 16 dp to pixels; at a density of 2.0 that is 32 px.
     */
    val focusRadiusPx = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        FOCUS_RADIUS_DP,
        context.resources.displayMetrics
    )
    val pendingFocusPoint: AtomicReference<PointF> = AtomicReference()
    /**
     * Set by the first focusAt call. While it is set, later taps only replace pendingFocusPoint.
     */
    val focusBusy: AtomicBoolean = AtomicBoolean(false)


    init {
        viewFinder.setEGLContextClientVersion(2)
        viewFinder.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        viewFinder.setRenderer(renderer)
        viewFinder.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // A LifecycleRegistry replays events up to the owner's current state when an observer is
        // added, so onStart can run during this call.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    var lens = CameraLens.BACK

    override fun takePicture(onSavedPicture: (Uri) -> Unit, onError: (Throwable) -> Unit) {
        try {
            // With no open camera nothing happens and neither callback runs; a thrown exception
            // reaches onError on the camera thread.
            camera?.setOneShotPreviewCallback(
                PictureCallback(this, onSavedPicture, onError)
            )
        } catch (e: Exception) {
            Timber.d(e)
            executor.execute { onError(e) }
        }
    }

    fun setZoom(zoom: Int) {
        // Zoom is not supported by the legacy camera.
    }

    override val maxZoom: Int? = null

    override fun setFlashMode(flashMode: Int) {
        // The flash is the torch: on for FLASH_MODE_ON (1), off otherwise.
        if (flashMode == 1) turnOnTorch() else turnOffFlash()
    }

    fun turnOffFlash() {
        val cam = camera ?: return
        try {
            cam.parameters = cam.parameters.apply { flashMode = Camera.Parameters.FLASH_MODE_OFF }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    fun turnOnTorch() {
        val cam = camera ?: return
        try {
            cam.parameters = cam.parameters.apply { flashMode = Camera.Parameters.FLASH_MODE_TORCH }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun switchCamera() {
        // Reopening goes through startPreview, so the new lens opens at once only if the surface
        // already has a size.
        lens = if (lens == CameraLens.FRONT) CameraLens.BACK else CameraLens.FRONT
        startPreview()
    }

    override fun focusAt(x: Float, y: Float) {
        if (focusBusy.getAndSet(true)) {
            // The latest tap wins; earlier pending points are overwritten.
            pendingFocusPoint.updateAndGet { PointF(x, y) }
            return
        }
        val w = viewFinder.width
        val h = viewFinder.height
        // The view size is read here on the calling thread so the camera thread gets the size at
        // the time of the tap.
        executor.execute(FocusRunnable(this, w, h, x, y))
    }

    override val isFlashAvailable: Boolean get() = try {
        val cam = camera
        cam != null && cam.parameters?.supportedFlashModes
            ?.any { it == Camera.Parameters.FLASH_MODE_ON } ?: false
    } catch (e: Exception) {
        Timber.d(e)
        false
    }

    override fun startPreview() {
        // The camera opens on the camera thread once the surface has a size.
        val listener = object : CameraRenderer.SurfaceListener {
            override fun onSurfaceSizeChanged(width: Int, height: Int) =
                executor.execute(CameraOpenRunnable(this@LegacyCameraInterface, width, height))
        }
        val w = renderer.surfaceWidth
        val h = renderer.surfaceHeight
        // A surface that is already sized opens the camera now. The listener stays set, so a later
        // size change reopens it.
        if (w > 0 && h > 0) {
            listener.onSurfaceSizeChanged(w, h)
        }
        renderer.surfaceListener = listener
    }

    fun computePreviewOrientation(): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(findCameraId(lens), info)
        // Example for the back lens: a sensor at 90 and a display at 90 give (90 - 90 + 360) % 360
        // = 0.
        val degrees = rotationDegrees(viewFinder.display.rotation)
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front lens is mirrored, so its rotation runs the other way.
            return (360 - (info.orientation + degrees) % 360) % 360
        }
        // Adding 360 keeps the result non-negative, for example a sensor at 0 and a display at 270
        // give 90.
        return (info.orientation - degrees + 360) % 360
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startPreview()
        }
        // The GL view resumes even without the camera permission; the preview only starts once it
        // is granted.
        viewFinder.onResume()
    }

    override fun stopPreview() {
        // Later surface size changes no longer open the camera; a camera that is already open
        // stays open.
        renderer.surfaceListener = null
    }

    override fun release() {
        executor.execute {
            camera?.release()
            camera = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        viewFinder.onPause()
        // Release is queued behind any open or focus work on the same thread, so it runs after
        // that work.
        executor.execute {
            camera?.release()
            camera = null
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Tasks already queued, such as the release from onStop, still run; new tasks are
        // rejected.
        executor.shutdown()
    }

    companion object {
        private const val FOCUS_RADIUS_DP = 16f
        private const val DEFAULT_AREA_WEIGHT = 1
    }
}
