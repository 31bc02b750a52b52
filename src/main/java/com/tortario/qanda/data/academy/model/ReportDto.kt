/*
 * Serializable named report; the JSON field "problemStatistic" decodes into the problemReports
 * property.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportDto(
    val name: String,
    @SerialName("problemStatistic")
    val problemReports: ProblemStatisticDto
)
