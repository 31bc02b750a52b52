/*
 * Serializable daily usage count, with a limit that is null when absent.
 */
package com.tortario.qanda.data.aisearch.model

import kotlinx.serialization.Serializable

@Serializable
data class DailySessionDto(
    val limit: Int? = null,
    val usage: Int
)
