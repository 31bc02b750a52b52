/*
 * Maps a JSON object's "categories" array to a list of TopicSubjectDto values.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PopularCategoryListDto(
    @SerialName("categories")
    val categories: List<TopicSubjectDto>
)
