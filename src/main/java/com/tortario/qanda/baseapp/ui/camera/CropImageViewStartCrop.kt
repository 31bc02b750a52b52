/*
 * Suspending crop step that raises the cropping flag and builds the cropped image. It then
 * notifies the optional callback on the main thread and clears the flag in every outcome.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CropImageView.startCropBody(
    callback: CropImageView.Callback?,
) {
    isCropping.set(true)

    try {
        // Declared outside the inner try so the catch block can tell whether the image had already
        // been produced.
        var bitmap: Bitmap? = null
        try {
            bitmap = getCroppedImage()

            withContext(Dispatchers.Main) {
                callback?.onSuccess()
            }
        } catch (e: Exception) {
            // report the failure only when no cropped image was produced
            if (bitmap == null) {
                // The bitmap is non-null here only when getCroppedImage returned and the success
                // notification itself threw, so onError is skipped then.
                withContext(Dispatchers.Main) {
                    callback?.onError()
                }
            }
        }
    } finally {
        isCropping.set(false)
    }
}
