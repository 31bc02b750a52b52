/*
 * Declares suspending access to timetables, school schedules and meals for a date range. It can
 * also add one timetable event by date, name, period and type, or refresh the school life data for
 * a range. The use cases read these lists and fill in empty days themselves.
 */
package com.tortario.qanda.domain.schoollife.repository

import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable
import com.tortario.qanda.domain.schoollife.model.TimetableEventType
import java.util.Date

interface SchoolLifeRepository {
    suspend fun getTimetable(startDate: Date, endDate: Date): List<SchoolTimetable>

    suspend fun addTimetableEvent(
        date: Date,
        name: String,
        period: Int,
        timeTableEventType: TimetableEventType
    )

    suspend fun getSchedules(startDate: Date, endDate: Date): List<SchoolSchedule>

    suspend fun getMeals(startDate: Date, endDate: Date): List<SchoolMeal>

    suspend fun refreshSchoolLife(startDate: Date, endDate: Date)
}
