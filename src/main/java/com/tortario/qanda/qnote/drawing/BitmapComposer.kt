/*
 * Flattens one page's drawing onto its page image, giving null if either layer is missing; the
 * base comes from the loader, the overlay from the DataProvider.
 */
package com.tortario.qanda.qnote.drawing

import android.graphics.Bitmap
import com.tortario.qanda.core.graphics.withCanvas
import com.tortario.qanda.qnote.drawing.model.Image
import com.tortario.qanda.qnote.loader.DataLoader

class BitmapComposer(
    val dataLoader: DataLoader,
    val dataProvider: DataProvider
) {

    suspend fun getWholeComposedImage(pageIndex: Int): Image? {
        val pageImage = dataLoader.loadPageImage(pageIndex) ?: return null
        val drawingImage = dataProvider.getImage(pageIndex) ?: return null

        // Mutable copy so a canvas can draw on it; RGB_565 keeps no alpha, so the result is
        // opaque.
        val outputBitmap = pageImage.bitmap.copy(Bitmap.Config.RGB_565, true)
        // ARGB_8888 keeps the overlay's transparency, so untouched areas show the page.
        val drawingBitmap = drawingImage.bitmap.copy(Bitmap.Config.ARGB_8888, true)

        outputBitmap.withCanvas {
            // The overlay is drawn at its own pixel size from the top-left corner, with no
            // scaling.
            drawBitmap(drawingBitmap, 0.0f, 0.0f, null)
        }

        return Image(outputBitmap, pageImage.pageRectF, pageImage.pageRectF)
    }

    interface DataProvider {
        fun getImage(pageIndex: Int): Image?
    }
}
