/*
 * Fetches the in-progress study model, passing the question id and the genre reference's current
 * value as a pair.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.QLearningStudyModel
import kotlin.jvm.internal.Ref

internal suspend fun QLearningGenreStudyViewModel.inProgressQuestionsResult(
    questionId: Int,
    genre: Ref.ObjectRef<String>
): QLearningStudyModel {
    return getInProgressUseCaseOf().fetchInProgress(questionId to genre.element)
}
