package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSolutionItemTeacherDto(
    @SerialName("id")
    val id: Long,
    @SerialName("profile_image_url")
    val profileImageUrl: String?,
    @SerialName("nickname")
    val nickname: String?,
    @SerialName("university")
    val university: String?,
    @SerialName("major")
    val major: String?,
    @SerialName("is_active")
    val isActive: Boolean,
)
