/*
 * Sends the chosen solve mode through the study type use case.
 */
package com.tortario.punda.qlearning.study

suspend fun QLearningGenreStudyViewModel.updateSolveTypeBody(mode: Int) {
    // Failures are ignored.
    runCatching { getPutStudyTypeUseCaseOf(this).suspendExecute(mode) }
}
