/*
 * Serializable JSON shape of one agent: five string fields plus a nested QuotaDto.
 */
package com.tortario.qanda.data.aisearch.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentDto(
    val name: String,
    val title: String,
    val locale: String,
    val mode: String,
    val tier: String,
    val quota: QuotaDto
)
