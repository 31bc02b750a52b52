/*
 * Pairs an AnswerEntity with a name and an optional ImageEntity.
 */
package com.tortario.qanda.domain.schoolexam.model

data class SolutionEntity(
    val name: String,
    val answer: AnswerEntity,
    val image: ImageEntity?
)
