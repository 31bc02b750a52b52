/*
 * Serializable request body holding the start and end dates of a timetable reset.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.Serializable

@Serializable
data class TimetableResetRequestDto(
    val startDate: GoogleDateDto,
    val endDate: GoogleDateDto
)
