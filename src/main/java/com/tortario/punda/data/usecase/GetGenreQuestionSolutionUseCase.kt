/*
 * Combines a question's explanations and recommendation from the repository into one pair,
 * suspending until both have arrived.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningAnswer
import com.tortario.punda.entity.QLearningRecommend
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.await

class GetGenreQuestionSolutionUseCase @Inject constructor(private val repository: PundaRepository) {

    suspend fun fetchSolution(questionId: Int): Pair<QLearningAnswer, QLearningRecommend>? {
        // zip emits only when both Singles succeed, so if either fails the whole result is null
        // rather than a partial pair.
        return Single.zip(
            repository.getQLearningExplanations(questionId),
            repository.getQLearningRecommend(questionId)
        ) { answer, recommend ->
            answer to recommend
        }.runCatching { await() }
            .getOrNull()
    }
}
