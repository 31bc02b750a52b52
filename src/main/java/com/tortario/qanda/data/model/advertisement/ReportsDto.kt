/*
 * Serializable wrapper around one report; decoding fails if it is absent.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class ReportsDto(
    val report: ReportDto
)
