/*
 * Gson fills each field from its JSON key, including the nested extras object, and Java
 * serialization lets a whole notification be passed between components.
 */
package com.tortario.domain.entity.notification

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class NotificationData(
	@SerializedName("id") val id: Int,
	@SerializedName("title") val title: String,
	@SerializedName("content") val content: String,
	@SerializedName("link") val link: String?,
	@SerializedName("icon") private val icon: String?,
	@SerializedName("image") val image: String,
	@SerializedName("big_image") private val bigImage: String?,
	@SerializedName("extras") val extras: NotificationExtras?,
	@SerializedName("action") val action: Int?,
	@SerializedName("target") private val target: Int?,
	@SerializedName("created_at") var createdAt: Date,
	@SerializedName("read_at") val readAt: Date,
	@SerializedName("badge_count") val badgeCount: Int
) : Serializable
