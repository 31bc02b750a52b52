/*
 * Wraps the question id, genre and index in a request and returns the study model that the genre
 * use case fetches.
 */
package com.tortario.punda.qlearning.study

import com.tortario.punda.entity.QLearningStudyModel
import domain.GenreQuestionRequest

internal suspend fun QLearningGenreStudyViewModel.genreQuestionsResult(
    questionId: Int,
    genre: String,
    index: Int
): QLearningStudyModel {
    return getGenreUseCaseOf().fetchGenreQuestion(
        GenreQuestionRequest(
            questionId,
            genre,
            index
        )
    )
}
