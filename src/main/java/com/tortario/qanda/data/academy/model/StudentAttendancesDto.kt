/*
 * Serializable wrapper holding a list of attendance records under the key studentAttendances.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class StudentAttendancesDto(
    val studentAttendances: List<StudentAttendanceDto>,
)
