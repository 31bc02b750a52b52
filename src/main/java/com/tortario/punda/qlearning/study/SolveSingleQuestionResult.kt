/*
 * Submits one question's answers by running the solve use case with the index and answers, and the
 * result may be null.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.QLeaningQuestionSolveAnswerMapper
import com.tortario.punda.entity.SendableQLearningSolve
import params.SolveGenreQuestionParams

suspend fun QLearningGenreStudyViewModel.solveSingleQuestionResult(
    index: Int,
    answers: SendableQLearningSolve
): QLeaningQuestionSolveAnswerMapper? =
    getSolveUseCaseOf(this).suspendExecute(SolveGenreQuestionParams(index, answers))
