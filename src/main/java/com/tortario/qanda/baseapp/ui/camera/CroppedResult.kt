/*
 * Parcelable crop outcome holding crop ratios, a normalized rectangle, a URI and a bitmap.
 */
package com.tortario.qanda.baseapp.ui.camera

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CroppedResult(
    val ratio: CropImageView.CroppedRectRatio,
    val displayRatio: CropImageView.CroppedRectRatio?,
    val normalizedRect: RectF = RectF(),
    var uri: Uri = Uri.EMPTY
) : Parcelable {
    /**
     * Declared outside the constructor, so Parcelize does not write it; an unparcelled instance
     * holds a new 1×1 bitmap.
     */
    var bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
}
