/*
 * A serializable report category as received, with its numeric id and title.
 */
package com.tortario.qanda.data.report.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportCategoryDto(
    val id: Int,
    val title: String
)
