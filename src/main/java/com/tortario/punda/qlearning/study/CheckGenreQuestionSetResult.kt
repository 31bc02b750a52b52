/*
 * Asks the next-set source for the next difficulties of a question, given its answers.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.NextSendableQLearningAnswer
import com.tortario.punda.entity.NextSendableQLearningAnswerModel
import com.tortario.punda.entity.QLearningGenreDifficultiesModel

internal suspend fun QLearningGenreStudyViewModel.checkGenreQuestionSetResult(
    questionId: Int,
    answers: List<NextSendableQLearningAnswer>
): QLearningGenreDifficultiesModel {
    // The answers are wrapped in a model and paired with the question id as one argument.
    return getNextSetOf()
        .fetchNextDifficulties(questionId to NextSendableQLearningAnswerModel(answers))
}
