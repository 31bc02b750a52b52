/*
 * Room row holding one problem's answer: selected choice numbers, an unknown flag, view time and a
 * grading state.
 */
package com.tortario.qanda.data.schoolexam.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row per trackId and problemNumber pair, since both columns form the primary key.
 */
@Entity(tableName = "omr_answer", primaryKeys = ["track_id", "problem_number"])
data class OmrAnswerDbEntity(
    @ColumnInfo(name = "track_id")
    val trackId: String,
    @ColumnInfo(name = "problem_number")
    val problemNumber: Int,
    val name: String,
    val type: String,
    @ColumnInfo(name = "objective_answer")
    val objectiveAnswer: Set<Int>?,
    @ColumnInfo(name = "user_unknown")
    val userUnknown: Boolean,
    @ColumnInfo(name = "view_time")
    val viewTime: Long,
    val marked: MarkedState
) {
    enum class MarkedState {
        NONE,
        CORRECT_ANSWER,
        WRONG_ANSWER,
        ERROR,
    }
}
