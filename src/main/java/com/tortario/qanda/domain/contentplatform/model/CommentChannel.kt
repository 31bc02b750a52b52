/*
 * Holds a comment channel's id, name, profile image URL, subscription flag and subscriber count,
 * mapped from snake_case JSON keys.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required, so JSON missing any other field still decodes; implementing
 * java.io.Serializable also allows Java serialization.
 */
@Serializable
data class CommentChannel(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String?,
    @SerialName("profile_image_url")
    val profileImageUrl: String?,
    @SerialName("is_subscribe")
    val isSubscribe: Boolean?,
    @SerialName("subscribed_user_count")
    val subscribedUserCount: Int?,
) : java.io.Serializable
