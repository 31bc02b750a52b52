/*
 * Serializable named list of ProblemSummaryDto entries, decoded with kotlinx.serialization.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class ProblemSummariesDto(
    val name: String,
    val problems: List<ProblemSummaryDto>
)
