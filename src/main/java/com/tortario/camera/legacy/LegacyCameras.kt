/*
 * Helpers over the legacy android.hardware.Camera API. They find the back camera's id and read its
 * info, pick a preview size close to a target, and test focus, metering and mode support. They
 * also build a matrix that maps sensor pixel coordinates into a frame centred on the view, where
 * the view's width and height each span 2000 units.
 */
package com.tortario.camera.legacy

import android.graphics.Matrix
import android.graphics.RectF
import android.hardware.Camera

import kotlin.math.abs

/**
 * Deprecated APIs
 */

fun getCameraInfo(): Camera.CameraInfo {
    return Camera.CameraInfo()
        .also { info -> Camera.getCameraInfo(findBackCameraId(), info) }
}

/**
 * Returns the first back-facing id. It returns 0 when there is no back camera or no camera at all.
 */
fun findBackCameraId(): Int {
    val info = Camera.CameraInfo()
    val cameraCount = Camera.getNumberOfCameras()
    for (id in 0 until cameraCount) {
        Camera.getCameraInfo(id, info)
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return id
        }
    }
    return 0
}

fun calculateTransformMatrix(
    viewWidth: Int,
    viewHeight: Int,
    displayOrientation: Int,
    sensorInfoWidth: Int,
    sensorInfoHeight: Int,
): Matrix {
    // Centring the view rectangle on the origin makes the fit below and the final scale act around
    // the centre.
    val eventRectF = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat()).apply {
        offsetTo(-width() * 0.5f, -height() * 0.5f)
    }
    val cameraEventRect = RectF(0f, 0f, sensorInfoWidth.toFloat(), sensorInfoHeight.toFloat())

    return Matrix().apply {
        setTranslate(-cameraEventRect.width() * 0.5f, -cameraEventRect.height() * 0.5f)
        postRotate(-displayOrientation.toFloat())
        // mapRect overwrites cameraEventRect with the centred, rotated sensor bounds, which
        // becomes the source rectangle of the fit. Example: a 4000x3000 sensor with orientation 90
        // becomes 3000x4000 spanning -1500..1500 by -2000..2000.
        mapRect(cameraEventRect)
        postConcat(
            Matrix().apply {
                setRectToRect(cameraEventRect, eventRectF, Matrix.ScaleToFit.CENTER)
            }
        )
        // The full view then spans -1000..1000 on each axis. Example: a 1000-wide view scales x by
        // 2.
        postScale(2000f / eventRectF.width(), 2000f / eventRectF.height())
    }
}

fun getOptimalPreviewSize(
    sizes: List<Camera.Size>,
    width: Int,
    height: Int,
): Camera.Size {
    // Keeps sizes whose ratio is within 0.1 of the target and takes the one closest in height. If
    // none qualifies, it takes the closest height from all sizes. Example: for 1920x1080 (1.78),
    // 1280x720 qualifies and 640x480 (1.33) does not. requireNotNull throws only for an empty
    // list.
    val ASPECT_TOLERANCE = 0.1f
    val targetRatio = width.toFloat() / height

    return requireNotNull(
        sizes
            .filter { abs(it.width.toFloat() / it.height - targetRatio) <= ASPECT_TOLERANCE }
            .minByOrNull { abs(it.height - height) } ?: sizes.minByOrNull { abs(it.height - height) }
    )
}

fun Camera.isAutoFocusSupported(): Boolean {
    return parameters.maxNumFocusAreas > 0 && supportsMode(Camera.Parameters.FOCUS_MODE_AUTO, parameters.supportedFocusModes)
}

fun Camera.isMeteringSupported(): Boolean = parameters.maxNumMeteringAreas > 0

fun supportsMode(
    mode: String,
    supportedModes: List<String>?,
): Boolean {
    // A null list counts as not supported.
    return supportedModes?.contains(mode) ?: false
}
