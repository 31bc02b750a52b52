/*
 * Serializable JSON wrapper whose single agents field lists AgentDto entries.
 */
package com.tortario.qanda.data.aisearch.model

import kotlinx.serialization.Serializable

@Serializable
data class AgentsDto(
    val agents: List<AgentDto>
)
