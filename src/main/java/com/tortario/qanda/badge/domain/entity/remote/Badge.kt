package com.tortario.qanda.badge.domain.entity.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One badge of a section in the badge list; badgeId is what the detail request takes.
 */
@Serializable
data class Badge(
    @SerialName("id")
    val badgeId: Int? = null,
    val title: String = "",
    @SerialName("image_url")
    val imageURL: String = "",
    @SerialName("is_new")
    val isNew: Boolean = false
)
