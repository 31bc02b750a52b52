/*
 * Serializable record pairing one lesson with its attendance entry, plus name and academyClass
 * strings.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class StudentLessonDto(
    val name: String,
    val academyClass: String,
    val lesson: LessonDto,
    val attendance: StudentAttendanceDto,
)
