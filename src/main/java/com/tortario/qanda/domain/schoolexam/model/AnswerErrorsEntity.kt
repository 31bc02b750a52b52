/*
 * Wraps a list of strings held in the name property.
 */
package com.tortario.qanda.domain.schoolexam.model

data class AnswerErrorsEntity(
	val name: List<String>
)
