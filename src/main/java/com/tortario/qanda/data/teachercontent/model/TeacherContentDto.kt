package com.tortario.qanda.data.teachercontent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeacherContentDto(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("nickname")
    var nickname: String = "",
    @SerialName("user")
    val user: Long = 0L,
    @SerialName("self_intro")
    var selfIntro: String = "",
    @SerialName("profile_image_url")
    var profileImageUrl: String = "",
    @SerialName("major")
    var major: String = "",
    @SerialName("university")
    var university: String = "",
    @SerialName("rank")
    var rank: String = "",
    @SerialName("select_count")
    var selectCount: Int = 0,
    @SerialName("selected")
    var selected: Boolean = false,
    @SerialName("satisfaction_rating")
    var satisfactionRating: Float = 0.0f,
    @SerialName("answer_count")
    var answerCount: Int = 0
)
