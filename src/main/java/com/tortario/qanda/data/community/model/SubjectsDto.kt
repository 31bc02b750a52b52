package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

/** The answer of GET lounge-service/interests/subjects/: the subjects the category browser lists. */
@Serializable
data class SubjectsDto(
    val subjects: List<TopicSubjectDto>,
)

/** The answer of GET lounge-service/interests/topics/: the topics the category browser lists. */
@Serializable
data class TopicsDto(
    val topics: List<TopicSubjectDto>,
)
