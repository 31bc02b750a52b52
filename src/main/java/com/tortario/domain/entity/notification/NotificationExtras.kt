/*
 * Gson-mapped extra details of a notification: a nickname, an optional id and profile image url,
 * and a private nested button.
 */
package com.tortario.domain.entity.notification

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NotificationExtras(
	@SerializedName("nickname") val nickname: String,
	@SerializedName("id") val id: Int?,
	@SerializedName("profile_image_url") val profileImageUrl: String?,
	@SerializedName("button") private val button: NotificationButton?
) : Serializable
