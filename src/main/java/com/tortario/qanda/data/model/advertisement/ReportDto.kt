/*
 * Serializable report pairing a required type string with its view report.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class ReportDto(
    val reportType: String,
    val viewReport: ViewReportDto
)
