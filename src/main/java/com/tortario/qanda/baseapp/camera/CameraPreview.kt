package com.tortario.qanda.baseapp.camera

import android.util.Size

/**
 * Exposes the preview frame size (null until known) and the display rotation in degrees.
 */
interface CameraPreview {
    val previewSize: Size?
    fun displayRotation(): Int
}
