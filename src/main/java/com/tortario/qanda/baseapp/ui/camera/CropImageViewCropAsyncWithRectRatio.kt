/*
 * Crops the view's image, taking a new source URI if given; on the main thread it reads the
 * cropped rect ratio and signals rect-ratio success, or signals an error on any exception.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CropImageView.cropAsyncWithRectRatio(sourceUri: Uri?, callback: CropImageView.Callback?) = try {
    cropping.set(true)
    if (sourceUri != null) {
        this.sourceUri = sourceUri
    }
    val bitmap = cropBitmap()
    withContext(Dispatchers.Main) {
        val rect = croppedRectRatio
        callback?.onRectRatioSuccess()
    }
} catch (e: Exception) {
    withContext(Dispatchers.Main) {
        callback?.onError()
    }
} finally {
    cropping.set(false)
}
