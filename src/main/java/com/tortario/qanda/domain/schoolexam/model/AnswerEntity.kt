/*
 * Holds one answer's text, answerType, problem index and an optional ImageEntity.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerEntity(
    val name: String,
    val hashId: String,
    val answer: String,
    val problemIndex: Int,
    val answerType: String,
    val image: ImageEntity?
)
