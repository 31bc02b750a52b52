/*
 * Parcelable in-house ad record; the in-house ad view reads its imageUrl for the picture and its
 * link for clicks.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InHouseAd(
    val imageData: ImageData?,
    val feedData: FeedData?,
    val hiddenAvailable: Boolean,
    val id: Int,
    val imageUrl: String,
    val link: String,
    val mediation: String,
    val priority: Int,
    val type: String
) : Parcelable
