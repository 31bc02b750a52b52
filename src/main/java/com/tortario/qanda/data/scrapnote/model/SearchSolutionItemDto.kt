package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSolutionItemDto(
    @SerialName("type")
    val type: String,
    @SerialName("image_url")
    val imageUrl: String?,
    @SerialName("user_type")
    val userType: String?,
    @SerialName("user_id")
    val userId: Long?,
    @SerialName("text")
    val text: String?,
    @SerialName("teacher")
    val teacher: SearchSolutionItemTeacherDto?,
)
