/*
 * Describes one problem, where the image uri and solution are nullable and answerType is a String.
 */
package com.tortario.qanda.domain.schoolexam.model

data class ProblemEntity(
    val name: String,
    val problemIndex: Int,
    val hashId: String,
    val problemImageUri: String?,
    val solution : SolutionEntity?,
    val answerType: String
)
