/*
 * Sends an answer model with an Int to the repository and suspends for the next difficulties,
 * returning null on failure.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.NextSendableQLearningAnswerModel
import com.tortario.punda.entity.QLearningGenreDifficultiesModel
import kotlinx.coroutines.rx3.await

class GetNextGenreQuestionSet @Inject constructor(private val repository: PundaRepository) {

    suspend fun fetchNextDifficulties(
        params: Pair<Int, NextSendableQLearningAnswerModel>,
    ): QLearningGenreDifficultiesModel? {
        // params.first becomes the Int argument and params.second the answer model.
        return repository.nextDifficulty(params.first, params.second)
            .runCatching { await() }
            .getOrNull()
    }
}
