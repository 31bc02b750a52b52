package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class SubjectListDto(
    val subjects: List<TopicSubjectDto>
)
