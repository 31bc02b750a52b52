/*
 * Channel data a CommentSource can carry: a required id plus an optional name, image URL,
 * subscribe flag and subscriber count.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentChannel(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("profile_image_url") val profileImageUrl: String?,
    @SerializedName("is_subscribe") val isSubscribe: Boolean?,
    @SerializedName("subscribed_user_count") val subscribedUserCount: Int?
) : Serializable
