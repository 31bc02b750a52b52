/*
 * Pairs an AnswerEntity with a name and an optional solution ImageEntity.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerSolutionEntity(
    val name: String,
    val answer: AnswerEntity,
    val solutionImage: ImageEntity?
)
