/*
 * Serializable notification record whose fields carry serialized keys, using snake_case for
 * multiword names such as big_image and created_at. Title, content, image and both dates have no
 * default. Link, icon, bigImage, extras, action and target default to null, and id and badgeCount
 * default to 0. Only createdAt is mutable.
 */
package com.tortario.domain.notification.model

import java.io.Serializable
import java.util.Date
import mq.SerializedName

data class NotificationData(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("title") val title: String,
        @SerializedName("content") val content: String,
        @SerializedName("link") val link: String? = null,
        @SerializedName("icon") val icon: String? = null,
        @SerializedName("image") val image: String,
        @SerializedName("big_image") val bigImage: String? = null,
        @SerializedName("extras") val extras: NotificationExtras? = null,
        @SerializedName("action") val action: Int? = null,
        @SerializedName("target") val target: Int? = null,
        @SerializedName("created_at") var createdAt: Date,
        @SerializedName("read_at") val readAt: Date,
        @SerializedName("badge_count") val badgeCount: Int = 0
) : Serializable
