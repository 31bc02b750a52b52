package com.tortario.qanda.domain.schoollife.usecase

import com.tortario.qanda.domain.schoollife.model.SchoolMeal
import com.tortario.qanda.domain.schoollife.model.SchoolSchedule
import com.tortario.qanda.domain.schoollife.model.SchoolTimetable

data class SchoolLifeHomeResultData(
    val schedules: SchoolSchedule,
    val timeTables: List<SchoolTimetable>,
    val meals: List<SchoolMeal>,
)
