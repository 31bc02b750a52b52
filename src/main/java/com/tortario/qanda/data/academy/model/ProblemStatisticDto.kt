/*
 * Serializable holder of two string-keyed maps, one of Double rates and one of Int second counts.
 */
package com.tortario.qanda.data.academy.model

import kotlinx.serialization.Serializable

@Serializable
data class ProblemStatisticDto(
    val correctRateEachProblem: HashMap<String, Double>,
    val top30AverageSolvingSecondsEachProblem: HashMap<String, Int>
)
