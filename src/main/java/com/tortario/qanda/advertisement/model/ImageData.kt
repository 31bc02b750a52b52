/*
 * Parcelable image data for an ad, holding only an id.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageData(
    val id: Int
) : Parcelable
