package com.tortario.qanda.baseapp.camera

import android.util.Size

/**
 * Exposes the preview frame size and the sensor orientation value.
 */
interface CameraPreview {
    val previewSize: Size
    val sensorOrientation: Int
}
