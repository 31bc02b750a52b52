/*
 * Gathers camera helpers as extensions: naming a timestamped JPEG path in the app's private data
 * directory, probing the camera service for a back lens at the legacy hardware level, and making
 * callback-based capture suspendable.
 */
package com.tortario.qanda.baseapp.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.net.Uri
import androidx.core.content.ContextCompat
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import logging.Logger

private val timestampFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
/**
 * Returns only a path and does not create the file; names have one-second resolution, so two calls
 * within one second give the same path.
 */
fun Context.createTempImageFile(): File {
    val root = ContextCompat.getDataDir(this)
    val dir = File(root, "temp")
    if (!dir.exists()) {
        dir.mkdir()
    }
    return File(dir, "IMG_${timestampFormat.format(Date())}.jpg")
}

/**
 * Whether a back-facing camera reports the legacy hardware level.
 */
fun Context.hasFrontFullLevelCamera(): Boolean {
    val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    try {
        // Returns true at the first match; any exception from the camera service is logged and the
        // result falls back to false.
        manager.cameraIdList.forEach { id ->
            val characteristics = manager.getCameraCharacteristics(id)
            val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
            if (lensFacing == CameraMetadata.LENS_FACING_BACK) {
                val supportedHardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                if (supportedHardwareLevel == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return true
                }
            }
        }
    } catch (e: Exception) {
        Logger.d(e)
    }
    return false
}

/**
 * Suspends until takePicture calls a callback, then returns the Uri or throws the error; the
 * implementation must call exactly one callback, once.
 */
suspend fun CameraInterface.takePictureAwait(): Uri = suspendCoroutine {
    takePicture({ uri ->
        it.resume(uri)
    }, { err ->
        it.resumeWithException(err)
    })
}
