/*
 * Wraps a list of SolutionEntity values under the solutions property.
 */
package com.tortario.qanda.domain.schoolexam.model

data class SolutionsEntity(
	val solutions: List<SolutionEntity>
)
