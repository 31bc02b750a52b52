package com.tortario.qanda.data.schoolexam.model

/**
 * objectiveAnswer is a Set, so a repeated choice is kept once; null differs from empty.
 */
data class OmrAnswerDbEntity(
    val trackId: String,
    val problemNumber: Int,
    val name: String,
    val type: String,
    val objectiveAnswer: Set<Int>?,
    val userUnknown: Boolean,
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
