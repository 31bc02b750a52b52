/*
 * Holds two per-problem maps keyed by string; both fields are mutable HashMaps.
 */
package com.tortario.qanda.domain.academy.model

data class ProblemStatistic(
    val correctRateEachProblem: HashMap<String, Double>,
    val top30AverageSolvingSecondsEachProblem: HashMap<String, Int>,
)
