package com.tortario.punda.entity

/** A cell of the solve screen's question numbers: its number, its grade and whether it is answered. */
data class QuizSolvingUserUIData(
    val index: Int,
    val grade: Int,
    val isSolved: Boolean,
)
