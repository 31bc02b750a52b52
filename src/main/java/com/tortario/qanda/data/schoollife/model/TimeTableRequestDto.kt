/*
 * Serializable request body that wraps one timetable event under the timetableEvent key, reusing
 * the targetDate and timetableEventType key names of the response record.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeTableRequestDto(
    val timetableEvent: TimetableEventDto,
) {

    /**
     * Unlike the response record, eventType has no default here, so every caller must pick one;
     * schoolClassId may be null.
     */
    @Serializable
    data class TimetableEventDto(
        val schoolClassId: Long?,
        val title: String,
        @SerialName("targetDate") val date: GoogleDateDto,
        val timetablePeriod: Int,
        @SerialName("timetableEventType") val eventType: TimeTableEventTypeDto,
    )
}
