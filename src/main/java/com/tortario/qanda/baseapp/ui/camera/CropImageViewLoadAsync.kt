/*
 * Suspending load step for the crop view. It stores the source URI and rectangle, optionally
 * auto-crops, then loads the bitmap. The result or the caught exception is reported on the main
 * thread while the loading flag is held.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.RectF
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CropImageView.loadAsyncBody(
    uri: Uri,
    rect: RectF,
    autoCrop: Boolean,
    callback: CropLoadRequest.LoadCallback,
) {
    isLoading.set(true)

    try {
        this.uri = uri
        this.rect = rect

        if (autoCrop) {
            autoCrop()
        }

        val bitmap = loadBitmap()

        withContext(Dispatchers.Main) {
            onLoaded(bitmap, callback)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onLoadFailed(callback, e)
        }
    } finally {
        // The flag is cleared in finally, so it resets whether loading returned normally or threw.
        isLoading.set(false)
    }
}
