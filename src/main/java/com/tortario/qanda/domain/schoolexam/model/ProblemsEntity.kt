/*
 * Holds a list of ProblemEntity values plus a nullable nextPageToken string.
 */
package com.tortario.qanda.domain.schoolexam.model

data class ProblemsEntity(
	val problems: List<ProblemEntity>,
	val nextPageToken: String?
)
