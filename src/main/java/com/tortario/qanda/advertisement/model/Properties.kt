/*
 * Parcelable display properties for a feed ad, all optional: call-to-action color and text, post
 * text, and profile name, image and event name.
 */
package com.tortario.qanda.advertisement.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Properties(
    val ctaButtonColor: String?,
    val ctaText: String?,
    val ctaTextColor: String?,
    val postText: String?,
    val profileEventName: String?,
    val profileImageUrl: String?,
    val profileName: String?
) : Parcelable
