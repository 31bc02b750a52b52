/*
 * Serializable wrapper whose single field is a list of solutions.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class SolutionsDto(
    val solutions: List<SolutionDto>
)
