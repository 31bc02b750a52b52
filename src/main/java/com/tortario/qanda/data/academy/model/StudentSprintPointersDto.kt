/*
 * Wrapper whose single list is read from the academyStudentSprintPointers key, one
 * StudentSprintPointerDto per element.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentSprintPointersDto(
    @SerialName("academyStudentSprintPointers")
    val studentSprintPointers: List<StudentSprintPointerDto>
)
