/*
 * Carries the report choices as a serializable list under the key choices.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportChoiceListDto(
    val choices: List<ReportChoiceDto>
)
