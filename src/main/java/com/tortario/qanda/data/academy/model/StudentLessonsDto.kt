/*
 * Serializable wrapper whose lesson list is read from and written to the JSON key
 * academyStudentLessons rather than studentLessons.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentLessonsDto(
    @SerialName("academyStudentLessons")
    val studentLessons: List<StudentLessonDto>,
)
