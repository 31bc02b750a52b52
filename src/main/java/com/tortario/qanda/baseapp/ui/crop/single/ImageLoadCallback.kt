/*
 * Passes a CoilImage bitmap load on to CropView: on success it puts the bitmap in the crop image
 * view before calling onLoadFinish, and on failure onLoadFinish is not called.
 */
package com.tortario.qanda.baseapp.ui.crop.single

import Pq.c_2
import android.graphics.Bitmap
import com.tortario.qanda.baseapp.ui.image.CoilImage

internal class ImageLoadCallback(
    private val cropView: CropView,
    private val onLoadFinish: (Bitmap) -> Unit
) : CoilImage.BitmapLoadListener {

    override fun onLoadSuccess(bitmap: Bitmap) {
        cropView.binding.image.setImageBitmap(bitmap)
        onLoadFinish.invoke(bitmap)
    }

    override fun onLoadFailed() {
        c_2.a.a("failed image load")
    }
}
