/*
 * Serializable notification as received from the server, with snake_case keys mapped through
 * @SerialName; badge_count decodes as 0 when missing, and the other fields have no defaults.
 */
package com.tortario.qanda.data.notification.model

import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationDto(
    val id: Long,
    val title: String,
    val content: String,
    val link: String?,
    val icon: String?,
    val image: String?,
    @SerialName("big_image")
    val bigImage: String?,
    val extras: NotificationExtrasDto?,
    val action: Int?,
    val target: Int?,
    @SerialName("created_at")
    var createdAt: Instant,
    @SerialName("read_at")
    val readAt: Instant?,
    @SerialName("badge_count")
    val badgeCount: Int = 0
)
