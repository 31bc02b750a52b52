/*
 * Serializable request body holding grading results, one problem and result string pair per entry.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class GradingAnswersRequest(
	val answers: List<Grading>
){
	@Serializable
	data class Grading(
		val problem: String,
		val gradingResult: String
	)
}
