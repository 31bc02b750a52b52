/*
 * Holds a commenter's required id with an optional nickname and profile image key.
 */
package com.tortario.qanda.domain.contentplatform.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CommentUser(
    @SerialName("id")
    val id: Int,
    @SerialName("nickname")
    val nickname: String?,
    @SerialName("profile_image_key")
    val profileImageKey: String?
) : java.io.Serializable
