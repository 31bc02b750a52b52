/*
 * Holds an entered formula: id, problem and answer strings, and a nullable expression number.
 */
package com.tortario.qanda.domain.history.model

data class InputFormula(
	val id: Long = 0,
	val answer: String = "",
	val problem: String = "",
	val expression: Int? = null
)
