/*
 * Serializable extra payload for a notification: a required nickname plus a nullable id, a
 * nullable profile image url and a nullable nested NotificationButton, all mutable.
 */
package com.tortario.domain.notification.model

import java.io.Serializable
import mq.SerializedName

data class NotificationExtras(
        @SerializedName("nickname") var nickname: String,
        @SerializedName("id") var id: Int?,
        @SerializedName("profile_image_url") var profileImageUrl: String?,
        @SerializedName("button") var button: NotificationButton?
) : Serializable
