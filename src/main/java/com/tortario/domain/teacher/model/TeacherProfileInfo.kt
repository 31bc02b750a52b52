/*
 * Gson-mapped teacher profile in which every field is nullable, so a response without a nickname,
 * id or image URL still maps.
 */
package com.tortario.domain.teacher.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class TeacherProfileInfo(
    @SerializedName("nickname")
    val nickname: String?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("profile_image_url")
    val profile_image_url: String?
) : Serializable
