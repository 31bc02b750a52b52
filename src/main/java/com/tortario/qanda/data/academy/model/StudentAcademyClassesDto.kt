/*
 * Serializable wrapper holding a StudentAcademyClassDto list as its only field.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class StudentAcademyClassesDto(
    val academyStudentClasses: List<StudentAcademyClassDto>,
)
