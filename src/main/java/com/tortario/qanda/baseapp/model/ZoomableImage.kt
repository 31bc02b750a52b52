/*
 * Holds one image's url or Uri, plus an optional label, key and blending color; @Parcelize makes
 * it Parcelable.
 */
package com.tortario.qanda.baseapp.model

import android.net.Uri
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ZoomableImage(
    var url: String?,
    var uri: Uri?,
    var label: String?,
    var imageKey: String?,
    var blendingColor: Int?
) : Parcelable {

    /**
     * For a url and label only; uri, imageKey and blendingColor stay null.
     */
    constructor(url: String?, label: String?) : this(url, null, label, null, null)
}
