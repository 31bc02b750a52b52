/*
 * Serializable schedule model: a described period beginning at startTime, with weekly iterations
 * that each give a day, a start and end time of day, and an optional classroom.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.datetime.Instant
import java.time.DayOfWeek
import kotlinx.serialization.Serializable

@Serializable
data class ScheduleDto(
    val description: String,
    val startTime: Instant,
    val endTime: Instant?,
    val iteration: List<IterationDto>
) {
    @Serializable
    data class IterationDto(
        val dayOfWeek: DayOfWeek,
        val startTimeOfDay: TimeOfDayDto,
        val endTimeOfDay: TimeOfDayDto,
        val classroom: ClassroomDto?
    )

    @Serializable
    data class ClassroomDto(
        val title: String
    )
}
