/*
 * Wraps a list of AnswerEntity values under the list property.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswersEntity(
	val list: List<AnswerEntity>
)
