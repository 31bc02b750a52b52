/*
 * Bridges an image load to the crop view: a loaded bitmap is first shown in the view's image, then
 * handed to onLoadFinish, which a failed load never reaches.
 */
package com.tortario.qanda.baseapp.ui.crop.multi

import Pq.c_2

import android.graphics.Bitmap

import com.tortario.qanda.baseapp.ui.image.CoilImage

class ImageLoadCallback(
    private val multiCropView: MultiCropView,
    private val onLoadFinish: (Bitmap) -> Unit
) : CoilImage.BitmapLoadListener {

    override fun onLoadFailed() {
        c_2.a.a("failed image load")
    }

    override fun onBitmapLoaded(bitmap: Bitmap) {
        multiCropView.binding.image.setImageBitmap(bitmap)
        onLoadFinish.invoke(bitmap)
    }
}
