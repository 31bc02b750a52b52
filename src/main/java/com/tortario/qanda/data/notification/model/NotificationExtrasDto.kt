/*
 * Serializable extra payload of a notification; only id has a default, so a missing id decodes as
 * null while the other keys carry no fallback.
 */
package com.tortario.qanda.data.notification.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationExtrasDto(
    var nickname: String?,
    var id: Int? = null,
    @SerialName("profile_image_url")
    var profileImageUrl: String?,
    var button: NotificationButtonDto?
)
