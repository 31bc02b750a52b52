package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class TopicListDto(
    val topics: List<TopicSubjectDto>
)
