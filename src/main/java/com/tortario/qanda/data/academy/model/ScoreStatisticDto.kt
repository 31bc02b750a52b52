/*
 * Serializable holder for average, top-30 average and maximum score values.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class ScoreStatisticDto(
    val averageScore: Double,
    val top30AverageScore: Double,
    val maxScore: Double,
)
