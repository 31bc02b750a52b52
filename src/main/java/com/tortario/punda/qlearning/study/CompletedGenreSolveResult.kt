/*
 * Sends a genre question solve through the solve use case and returns the mapped answer.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.QLeaningQuestionSolveAnswerMapper
import com.tortario.punda.entity.SendableQLearningSolve
import domain.SolveGenreQuestionRequest
import kotlin.jvm.internal.Ref

internal suspend fun QLearningGenreStudyViewModel.completedGenreSolveResult(
    questionId: Int,
    answers: Ref.ObjectRef<SendableQLearningSolve>
): QLeaningQuestionSolveAnswerMapper {
    // Reads the reference's element now, so whatever solve it holds at call time is sent.
    return getSolveUseCaseOf().suspendExecute(
        SolveGenreQuestionRequest(
            questionId,
            answers.element
        )
    )
}
