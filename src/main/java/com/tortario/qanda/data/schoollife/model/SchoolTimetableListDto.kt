/*
 * Serializable wrapper that holds the timetable events under the timetableEvents key.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.Serializable

@Serializable
data class SchoolTimetableListDto(
    val timetableEvents: List<SchoolTimetableDto>
)
