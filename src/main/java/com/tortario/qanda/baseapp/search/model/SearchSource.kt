/*
 * A closed set of parcelable search inputs: Normal is an image with optional crop and OCR details,
 * Result refers to an existing OCR request id, and Share holds only an optional image key. Several
 * properties are var, so their holders can change them after construction.
 */
package com.tortario.qanda.baseapp.search.model

import android.graphics.RectF
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SearchSource : Parcelable {
    @Parcelize
    data class Normal(
        val originalImageUri: Uri?,
        val croppedImageUri: Uri?,
        val cropBounds: RectF?,
        val autoCropBounds: RectF?,
        val imageKey: String?,
        var ocrRequestId: String?,
        var isHorizontal: Boolean?,
        var isOnDevice: Boolean,
    ) : SearchSource()

    @Parcelize
    data class Result(
        var ocrRequestId: String,
    ) : SearchSource()

    @Parcelize
    data class Share(
        var imageKey: String? = null,
    ) : SearchSource()
}
