/*
 * Badge detail decoded from JSON whose keys differ from several property names, and Parcelable for
 * passing in Android bundles; only date and action may be absent, defaulting to null.
 */
package com.tortario.qanda.badge.domain.entity.remote

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class DetailBadge(
    val title: String,
    @SerialName("content")
    val subTitle: String,
    @SerialName("created_at")
    val date: String? = null,
    val button: String,
    @SerialName("link")
    val action: String? = null,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("locale_badge_id")
    val localeBadgeId: String,
    @SerialName("id")
    val badgeId: String
) : Parcelable
