package com.tortario.qanda.domain.academy.model

import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime

data class Assignment(
    val name: String,
    val title: String,
    val assignmentTemplate: String?,
    val circuitTrainingTemplate: String?,
    val track: String,
    val state: State,
    val curriculumRange: CurriculumRange?,
    val limitDuration: Duration,
    val problemCount: Int,
    val attemptedStudentCount: Int,
    val prerequisiteAssignments: List<String>,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
) {
    enum class State {
        UNSPECIFIED, WAITING, ACTIVE, EXPIRED, INACTIVE
    }
}
