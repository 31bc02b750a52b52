/*
 * Parcelable description of where a search started, as one of three @Parcelize variants: a camera
 * image with its crop bounds, a shared image key, or an existing OCR request id.
 */
package com.tortario.search.domain.entity

import android.graphics.RectF
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SearchSource : Parcelable {
    @Parcelize
    data class Normal(
        val originalImageUri: Uri? = null,
        val croppedImageUri: Uri? = null,
        val cropBounds: RectF? = null,
        val autoCropBounds: RectF? = null,
        val imageKey: String? = null,
        var ocrRequestId: String? = null
    ) : SearchSource()

    @Parcelize
    data class Share(
        var imageKey: String? = null
    ) : SearchSource()

    @Parcelize
    data class Result(
        var ocrRequestId: String
    ) : SearchSource()
}
