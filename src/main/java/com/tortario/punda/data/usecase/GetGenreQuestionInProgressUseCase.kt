/*
 * Fetches an in-progress genre question set, maps it to a study model and tags its questions with
 * the genre, returning null on any failure.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningStudyModel
import kotlinx.coroutines.rx3.await
import qlearningmodel.GenreRowMapper

class GetGenreQuestionInProgressUseCase @Inject constructor(private val repository: PundaRepository) {

    suspend fun fetchInProgress(
        params: Pair<Int, String>,
    ): QLearningStudyModel? {
        // The pair's first value is passed as the Int argument and its second as the String.
        return repository.fetchQLearningGenreQuestionInProgress(params.first, params.second)
            .map { GenreRowMapper.toStudyModel(it) }
            .map { it.updateQuestionFields() }
            .runCatching { await() }
            .getOrNull()
    }
}
