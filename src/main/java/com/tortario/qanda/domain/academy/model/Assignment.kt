package com.tortario.qanda.domain.academy.model

import datetime.KotlinLocalDateTime
import duration.TimeDuration

data class Assignment(
    val name: String,
    val title: String,
    val assignmentTemplate: String?,
    val circuitTrainingTemplate: String?,
    val track: String,
    val state: State,
    val curriculumRange: CurriculumRange?,
    val limitDuration: TimeDuration,
    val problemCount: Int,
    val attemptedStudentCount: Int,
    val prerequisiteAssignments: List<String>,
    val startTime: KotlinLocalDateTime,
    val endTime: KotlinLocalDateTime,
) {
    enum class State {
        UNSPECIFIED, WAITING, ACTIVE, EXPIRED, INACTIVE
    }
}
