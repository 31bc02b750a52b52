/*
 * Parcelable feed data for an ad: an id and optional display properties.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedData(
    val id: Int,
    val properties: Properties?
) : Parcelable
