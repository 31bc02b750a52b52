/*
 * Pairs a problem with its difficulty and a curriculum that may be null.
 */
package com.tortario.qanda.domain.academy.model

import com.tortario.qanda.domain.schoolexam.model.Difficulty

data class ProblemSummary(
    val problem: String,
    val difficulty: Difficulty,
    val curriculum: Curriculum?,
)
