/*
 * Nickname, id and profile image URL parsed from JSON, each nullable so any may be absent.
 */
package com.tortario.domain.accounts

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherProfileInfo(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("profile_image_url") val profile_image_url: String?,
) : Serializable
