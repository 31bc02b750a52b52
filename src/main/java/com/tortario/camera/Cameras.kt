/*
 * Builds timestamped JPEG file paths in a temp folder, checks for a back camera at LEGACY hardware
 * level, and turns CameraControl2 capture callbacks into a suspending call. Both file helpers
 * share one formatter and the folder helper.
 */
package com.tortario.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.net.Uri
import app.camera.control.CameraControl2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 임시 이미지 파일을 생성한다
 */
fun Context.createImageFile(): File {
    return File(getTempDir(this), "IMG_${dateFormat.format(Date())}.jpg")
}

/**
 * 임시 이미지 파일을 생성한다
 */
fun Context.createCroppedImageFile(): File {
    return File(getTempDir(this), "IMG_CROPPED_${dateFormat.format(Date())}.jpg")
}

/**
 * Second-resolution pattern with US locale, so two files made in the same second get the same
 * name.
 */
private val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)

private fun getTempDir(context: Context): File {
    // mkdir creates only this one folder level, and the File is returned whether or not creation
    // succeeded.
    return File(j1.k.c.a.d(context), "temp").also {
        if (!it.exists()) {
            it.mkdir()
        }
    }
}

/**
 * 후면 카메라가 LEGACY 하드웨어 레벨인 기기인지 확인
 */
fun Context.hasFullFrontCamera(): Boolean {
    val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    for (cameraId in manager.cameraIdList) {
        val characteristics = manager.getCameraCharacteristics(cameraId)
        // check back camera
        val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
        // The scan stops at the first back-facing LEGACY camera; with no cameras or no match the
        // result is false.
        if (facing != null && facing == CameraMetadata.LENS_FACING_BACK) {
            // check legacy hardware level
            val level = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (level != null && level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                return true
            }
        }
    }
    return false
}

suspend fun CameraControl2.takePicture(): Uri {
    // Suspends until capture invokes a callback: success resumes with the Uri, and failure
    // rethrows its error to the caller.
    return suspendCoroutine { cont ->
        this.capture(
            {
                cont.resume(it)
            },
            {
                cont.resumeWithException(it)
            }
        )
    }
}
