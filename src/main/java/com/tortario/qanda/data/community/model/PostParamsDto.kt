package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PostParamsDto(
    @SerialName("title")
    val title: String,
    @SerialName("content")
    val content: String,
    @SerialName("topic_id")
    val topicId: String,
    @SerialName("subject_id")
    val subjectId: String?,
    @SerialName("images")
    val images: List<ImageDto>?,
    @SerialName("source_type")
    val sourceType: String?,
    @SerialName("source_id")
    val sourceId: String?
)
