package com.tortario.qanda.data.punda.model

import androidx.room.Entity

/** A track question's solve state kept on the device until the track's solves are submitted. */
@Entity(tableName = "track_question_solve_statuses", primaryKeys = ["trackId", "questionId"])
data class TrackQuestionSolveStatus(
    val trackId: Int,
    val questionId: Int,
    val solveTime: Long,
    val isSolved: Boolean,
    val answer: String?,
)
