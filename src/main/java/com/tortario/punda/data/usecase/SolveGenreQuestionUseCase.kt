/*
 * Sends a question's solve data to the repository and returns the mapped answer it replies with.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLeaningQuestionSolveAnswerMapper
import kotlinx.coroutines.rx3.await

class SolveGenreQuestionUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun suspendExecute(input: SolveGenreQuestionParams): QLeaningQuestionSolveAnswerMapper? {
        // Only questionId and solve are read from the params; any failure yields null, so callers
        // must treat null as "no answer".
        val single = repository.solveQLearningQuestion(input.questionId, input.solve)
        return runCatching { single.await() }.getOrNull()
    }
}
