/*
 * Serializable quota payload: a daily session record plus an optional cap on multiple sessions.
 */
package com.tortario.qanda.data.aisearch.model

import kotlinx.serialization.Serializable

@Serializable
data class QuotaDto(
    val dailySession: DailySessionDto,
    val multipleSessionLimit: Int?
)
