/*
 * Fetches the genre questions for a level, genre and number, then tags each question with the
 * model's genre before returning it.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningStudyModel
import kotlinx.coroutines.rx3.await

class GetGenreQuestionUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun fetchGenreQuestion(params: GenreQuestionParams): QLearningStudyModel? {
        // Errors from the request or from the tagging produce null.
        return repository.fetchQLearningGenreQuestion(params.level, params.genre, params.number)
            .map { it.updateQuestionFields() }
            .runCatching { await() }
            .getOrNull()
    }
}
