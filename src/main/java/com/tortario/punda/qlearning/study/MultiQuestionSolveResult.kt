/*
 * Submits a solve for a genre question through the solve use case and returns the mapped answer.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.QLeaningQuestionSolveAnswerMapper
import com.tortario.punda.entity.SendableQLearningSolve
import domain.SolveGenreQuestionRequest
import kotlin.jvm.internal.Ref

internal suspend fun QLearningGenreStudyViewModel.multiQuestionSolveResult(
    questionId: Int,
    answers: Ref.ObjectRef<SendableQLearningSolve>
): QLeaningQuestionSolveAnswerMapper {
    // The reference's element is read when the request is built, so the solve it holds at that
    // moment is sent.
    return getSolveUseCaseOf().suspendExecute(
        SolveGenreQuestionRequest(
            questionId,
            answers.element
        )
    )
}
