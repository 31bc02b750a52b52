/*
 * Resets the displayed image to the original, shows the loaded bitmap as the preview, then
 * notifies the callback.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

private fun CropImageView.loadAsyncSuccess(bitmap: Bitmap, callback: CropLoadRequest.LoadCallback?) {
    displayed = original
    setPreviewDrawable(BitmapDrawable(resources, bitmap))
    callback?.onSuccess()
}
