package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TopicSubjectDto(
    @SerialName("id") val id: String,
    val name: String,
    val description: String?,
    val subjects: List<TopicSubjectDto>?,
    val topics: List<TopicSubjectDto>?,
    @SerialName("post_count") val contentCount: Int?,
    @SerialName("interest_type") val interestType: String,
    @SerialName("icon_image_url") val iconImageUrl: String?,
    @SerialName("background_color_hex") val backgroundColor: String?,
    @SerialName("topic_type") val topicType: String?,
    val hidden: Boolean = false,
    @SerialName("hidden_reason") val hiddenReason: String?,
)
