/*
 * Serializable wrapper holding a list of LessonDto under the lessons key.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class LessonsDto(
    val lessons: List<LessonDto>
)
