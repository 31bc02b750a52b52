/*
 * Serializable record of one timetable event read from JSON; the targetDate and timetableEventType
 * keys map to date and eventType, and a missing event type decodes as
 * TIMETABLE_EVENT_TYPE_UNSPECIFIED.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SchoolTimetableDto(
    val title: String,
    @SerialName("targetDate") val date: GoogleDateDto,
    val timetablePeriod: Int,
    @SerialName("timetableEventType") val eventType: TimeTableEventTypeDto = TimeTableEventTypeDto.TIMETABLE_EVENT_TYPE_UNSPECIFIED
)
