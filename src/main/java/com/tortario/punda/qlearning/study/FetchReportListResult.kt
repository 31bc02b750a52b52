/*
 * Runs the report use case with no input and returns its reasons.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.QLearningReasons

internal suspend fun QLearningGenreStudyViewModel.fetchReportListResult(): QLearningReasons {
    return getReportUseCaseOf().suspendExecute(Unit)
}
