/*
 * Serializable set of timetable event kinds, written by their constant names;
 * TIMETABLE_EVENT_TYPE_UNSPECIFIED is the fallback when a decoded event omits its type.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.Serializable

@Serializable
enum class TimeTableEventTypeDto {
    EDU_STANDARD,
    CREATE,
    DELETE,
    TIMETABLE_EVENT_TYPE_UNSPECIFIED
}
