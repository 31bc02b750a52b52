/*
 * User data a CommentSource can carry: a required id plus an optional nickname and profile image
 * key.
 */
package com.tortario.domain.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommentUser(
    @SerializedName("id") val id: Int,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("profile_image_key") val profileImageKey: String?,
) : Serializable
