/*
 * Sets up a Coil image load for one crop page. It loads the original image URI; on success it
 * sizes the crop view to the bitmap's aspect ratio and shows the bitmap. It passes the bitmap to
 * the callback only while no prediction exists yet.
 */
package com.tortario.scanner.ui.adapter

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortario.qanda.baseapp.ui.image.CoilImage
import com.tortario.scanner.ui.model.MultiScanData

internal class ImageBinder(
    private val page: ViewHolderPage,
    private val data: MultiScanData,
    private val callback: (Int, Bitmap) -> Unit
) : (CoilImage.Builder) -> Unit {
    override fun invoke(builder: CoilImage.Builder) {
        val position = page.bindingAdapterPosition
        builder.setModel { data.originalImageUri }
        builder.setBitmapListener {
            object : CoilImage.BitmapLoadListener {
                override fun onSuccess(bitmap: Bitmap) {
                    // The holder may have been rebound to another item while loading, so a changed
                    // position drops the bitmap.
                    if (page.bindingAdapterPosition != position) return
                    val ratio = bitmap.height.toFloat() / bitmap.width
                    with(page.binding.cropView.layoutParams) {
                        // dimensionRatio is width over height: a 2000x1000 bitmap gives ratio 0.5
                        // and the string "2.0".
                        if (this is ConstraintLayout.LayoutParams) dimensionRatio = (1.0f / ratio).toString()
                    }

                    page.binding.imageView.setImageBitmap(bitmap)
                    if (null == data.predictorResult) {
                        callback(page.bindingAdapterPosition, bitmap)
                    }
                }

                override fun onError() {}
            }
        }
    }
}
