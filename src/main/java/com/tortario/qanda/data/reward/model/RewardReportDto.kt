/*
 * Serializable payload holding a single action string, read and written by kotlinx.serialization.
 */
package com.tortario.qanda.data.reward.model

import kotlinx.serialization.Serializable

@Serializable
data class RewardReportDto(
    val action: String
)
