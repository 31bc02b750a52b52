/*
 * Result of a crop: the image uri, its crop rectangle as a ratio parcel, and an auto-crop
 * rectangle.
 */
package com.tortario.qanda.baseapp.ui.crop

import android.graphics.RectF
import android.net.Uri
import com.tortario.qanda.baseapp.ui.camera.CroppedRectRatioParcel

data class CropResultModel(
    val uri: Uri,
    val croppedRectRatio: CroppedRectRatioParcel,
    val autoCropResult: RectF
)
