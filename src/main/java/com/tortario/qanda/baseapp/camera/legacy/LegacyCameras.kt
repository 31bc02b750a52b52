/*
 * Holds stateless helpers used by the open, focus and capture code. They pick a camera and a
 * preview size, and map view taps into the driver's focus-area space.
 */
package com.tortario.qanda.baseapp.camera.legacy

import android.graphics.Matrix
import android.graphics.RectF
import android.hardware.Camera
import com.tortario.qanda.baseapp.camera.CameraLens
import kotlin.math.abs

/**
 * Scans camera ids from 0 and returns the first one whose facing matches the lens; any lens other
 * than FRONT looks for a back camera.
 */
fun findCameraId(cameraLens: CameraLens): Int {
    val cameraInfo = Camera.CameraInfo()
    var id = 0
    repeat(Camera.getNumberOfCameras()) {
        Camera.getCameraInfo(id, cameraInfo)

        val wantedType = if (cameraLens == CameraLens.FRONT) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }

        if (cameraInfo.facing == wantedType) {
            return id
        }

        id++
    }
    // Returns 0 when no camera matches, and also when no camera is reported.
    return 0
}

/**
 * For example, width 1920 and height 1080 give a ratio of 1.78. A 1280x720 size (1.78) is within
 * the 0.1 tolerance and beats 640x480 (1.33) whatever their heights.
 */
fun getOptimalPreviewSize(width: Int, height: Int, sizes: List<Camera.Size>): Camera.Size {
    val ratio: Float = width.toFloat() / height
    val tolerance = 0.1f
    // Prefer sizes matching the aspect ratio, otherwise fall back to the closest height.
    val optimalSize: Camera.Size? = sizes
        .asSequence()
        .filter { abs(it.width.toFloat() / it.height - ratio) <= tolerance }
        .minByOrNull { abs(it.height - height) }
        ?: sizes.asSequence().minByOrNull { abs(it.height - height) }
    // This throws only when sizes is empty, since otherwise the fallback always picks some size.
    return requireNotNull(optimalSize)
}

fun isModeSupported(mode: String, list: List<String>?): Boolean =
    list?.contains(mode) ?: false

// Maps view coordinates into the camera driver's -1000..1000 area space.
fun buildFocusMatrix(
    previewWidth: Int,
    previewHeight: Int,
    orientation: Int,
    viewWidth: Int,
    viewHeight: Int,
): Matrix {
    val cameraRect = RectF(0f, 0f, previewWidth.toFloat(), previewHeight.toFloat())
    // Centres the preview rectangle on the origin; for example, 1920x1080 becomes -960..960 by
    // -540..540.
    cameraRect.offsetTo(-cameraRect.width() * 0.5f, -cameraRect.height() * 0.5f)

    val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
    val matrix = Matrix()
    matrix.setTranslate(-viewRect.width() * 0.5f, -viewRect.height() * 0.5f)
    // The view is centred and rotated back by the display orientation; mapping viewRect then gives
    // the rotated view's extent.
    matrix.postRotate(-orientation.toFloat())
    matrix.mapRect(viewRect)

    val view2cam = Matrix()
    // CENTER keeps the aspect ratio, fitting the rotated view inside the preview rectangle.
    view2cam.setRectToRect(viewRect, cameraRect, Matrix.ScaleToFit.CENTER)
    matrix.postConcat(view2cam)
    // Dividing 2000 by the preview size turns the centred span into -1000..1000; for example, 960
    // * 2000 / 1920 = 1000.
    matrix.postScale(2_000f / cameraRect.width(), 2_000f / cameraRect.height())
    return matrix
}
