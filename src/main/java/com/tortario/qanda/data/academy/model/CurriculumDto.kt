/*
 * Serializable value holding five strings, course, chapter, section, unit and question type, each
 * encoded under its property name.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class CurriculumDto(
    val course: String,
    val chapter: String,
    val section: String,
    val unit: String,
    val questionType: String,
)
