/*
 * States a timetable slot can take; SchoolTimetable defaults to FULL.
 */
package com.tortario.qanda.domain.schoollife.model

enum class TimeTableType {
    NONE, EMPTY, FULL
}
