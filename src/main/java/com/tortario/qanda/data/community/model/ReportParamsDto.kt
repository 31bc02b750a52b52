/*
 * Report parameters: a choice, optional input text, and an optional reportId serialized as
 * reportee_id.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportParamsDto(
    val choice: Int,
    val input: String?,
    @SerialName("reportee_id")
    val reportId: Int?
)
