/*
 * Pairs a report category's numeric id with its title.
 */
package com.tortario.qanda.domain.report.model

data class ReportCategory(
    val id: Int,
    val title: String
)
