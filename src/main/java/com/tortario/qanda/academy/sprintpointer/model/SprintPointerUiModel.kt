/*
 * Holds the display data for one sprint pointer row; rank and score are string pairs whose first
 * part is the student's value and second part is the total it is measured against.
 */
package com.tortario.qanda.academy.sprintpointer.model

import kotlinx.datetime.LocalDateTime
import kotlin.time.Duration

data class SprintPointerUiModel(
    val id: Int,
    val title: String,
    val curriculum: String,
    val problemCount: Int,
    val duration: Duration,
    val limit: LocalDateTime,
    val state: State,
    val isRunning: Boolean,
    val rank: Pair<String, String>,
    val score: Pair<String, String>,
) {
    /**
     * Short form that takes only id, title, timing and state, fixing 20 problems, not running, and
     * "-" for both parts of rank and score.
     */
    constructor(
        id: Int,
        title: String,
        duration: Duration,
        limit: LocalDateTime,
        state: State,
    ) : this(
        id = id,
        title = title,
        curriculum = "커리큘럼",
        problemCount = 20,
        duration = duration,
        limit = limit,
        state = state,
        isRunning = false,
        rank = "-" to "-",
        score = "-" to "-",
    )

    enum class State {
        LEFT, LATE, SUBMITTED
    }
}
