/*
 * Resets the displayed image to the original, then previews the given thumbnail bitmap.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

internal fun CropImageView.applyThumbnail(thumbnail: Bitmap) {
    displayed = original
    setPreviewDrawable(BitmapDrawable(resources, thumbnail))
}
