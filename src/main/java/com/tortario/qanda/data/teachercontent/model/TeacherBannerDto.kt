package com.tortario.qanda.data.teachercontent.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeacherBannerDto(
    @SerialName("id")
    val id: Long = 0L,
    @SerialName("image_url")
    val imageUrl: String = "",
    @SerialName("link")
    val link : String = "",
)
