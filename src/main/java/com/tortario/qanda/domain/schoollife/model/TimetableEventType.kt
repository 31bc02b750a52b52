/*
 * Event kinds for a timetable entry; SchoolTimetable defaults to TIMETABLE_EVENT_TYPE_UNSPECIFIED.
 */
package com.tortario.qanda.domain.schoollife.model

enum class TimetableEventType {
    EDU_STANDARD, CREATE, DELETE, TIMETABLE_EVENT_TYPE_UNSPECIFIED
}
