/*
 * One timetable slot by subject, date and period; event type defaults to unspecified, display type
 * to FULL.
 */
package com.tortario.qanda.domain.schoollife.model

import java.util.Date

data class SchoolTimetable(
    val title: String, // 과목명
    val date: Date, // 날짜
    val timetablePeriod: Int, // 1,2,3,4 교시
    val timetableEventType: TimetableEventType = TimetableEventType.TIMETABLE_EVENT_TYPE_UNSPECIFIED,
    var type: TimeTableType = TimeTableType.FULL
)
