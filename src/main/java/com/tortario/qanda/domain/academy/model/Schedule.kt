/*
 * Describes a time span with an overall start and end date-time plus weekly day-and-time slots,
 * each naming a classroom; inProgress checks the current local time against that span, inclusive
 * at both ends.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalDateTime

import java.time.DayOfWeek

data class Schedule(
    val description: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val iteration: List<Iteration>,
) {
    /** True while now lies between the start and the end. */
    val inProgress: Boolean
        get() = java.time.LocalDateTime.now().toKotlinLocalDateTime() in startTime..endTime

    /**
     * Holds times of day only, with no date, for one weekday.
     */
    data class Iteration(
        val dayOfWeek: DayOfWeek,
        val startTimeOfDay: LocalTime,
        val endTimeOfDay: LocalTime,
        val classRoomName: String,
    )
}
