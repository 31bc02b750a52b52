/*
 * Identifies one sprint by name, title, index and assignment, with its start and end times.
 */
package com.tortario.qanda.domain.academy.model

import kotlinx.datetime.LocalDateTime

data class SprintPointer(
    val name: String,
    val title: String,
    val description: String,
    val index: Int,
    val assignment: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
)
