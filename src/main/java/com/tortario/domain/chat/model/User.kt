/*
 * Chat participant profile that Gson fills from snake_case keys. It is Serializable, so Java
 * object serialization can write it. No field has a default.
 */
package com.tortario.domain.chat.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class User(
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_staff")
    val isStaff: Boolean,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("profile_image_url")
    val profileImageUrl: String,
    @SerializedName("answer_count")
    val answerCount: Int,
    @SerializedName("role")
    val role: String
) : Serializable
