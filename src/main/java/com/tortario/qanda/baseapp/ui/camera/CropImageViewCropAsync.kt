/*
 * Crops the view's image, taking a new source URI if given, and reports the outcome to the
 * callback on the main thread.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.net.Uri

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun CropImageView.cropAsync(sourceUri: Uri?, callback: CropImageView.Callback?) = try {
    cropping.set(true)
    if (sourceUri != null) {
        this.sourceUri = sourceUri
    }
    val bitmap = cropBitmap()
    withContext(Dispatchers.Main) {
        callback?.onSuccess()
    }
} catch (e: Exception) {
    withContext(Dispatchers.Main) {
        callback?.onError()
    }
} finally {
    // Runs on both success and failure, so the cropping flag is cleared either way.
    cropping.set(false)
}
