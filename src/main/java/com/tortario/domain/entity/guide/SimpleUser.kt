/*
 * Minimal user profile embedded in guide content, where id and nickname are required and major and
 * profileImageKey are optional.
 */
package com.tortario.domain.entity.guide

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SimpleUser(
    @SerializedName("id") val id: Int,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("major") val major: String?,
    @SerializedName("profile_image_key") val profileImageKey: String?
) : Serializable
