package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NoticeDto(
    val title: String,
    val content: String,
    @SerialName("post_id")
    val postId: String,
    val icon: String,
)
