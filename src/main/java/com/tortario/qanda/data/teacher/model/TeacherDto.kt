/*
 * Holds a teacher record decoded from JSON by kotlinx.serialization, mapping snake_case keys to
 * properties and nesting the teacher's university.
 */
package com.tortario.qanda.data.teacher.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to zero, empty text or an empty list, except university, which has no
 * default and may be null.
 */
@Serializable
data class TeacherDto constructor(
    val id: Long = 0,
    val nickname: String = "",
    @SerialName("profile_image_url") val profileImageUrl: String = "",
    @SerialName("other_profile_image_keys") val otherProfileImageKeys: List<String> = emptyList(),
    @SerialName("google_email") val googleEmail: String = "",
    val major: String = "",
    @SerialName("self_intro") val selfIntro: String = "",
    val university: UniversityDto?
) {

    @Serializable
    data class UniversityDto constructor(
        val id: Long = 0,
        val name: String = ""
    )
}
