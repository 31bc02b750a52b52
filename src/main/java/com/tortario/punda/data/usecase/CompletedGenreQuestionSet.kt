/*
 * Marks a set finished through the repository and suspends until the reply tells whether a next
 * set exists.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLeaningQuestionNextExists
import kotlinx.coroutines.rx3.await

class CompletedGenreQuestionSet @Inject constructor(private val repository: PundaRepository) {

    // On failure, reports that no next set exists.
    suspend fun checkNextExists(setId: Int): QLeaningQuestionNextExists {
        // A failed request cannot be told apart from a real reply that no next set exists.
        return repository.finishQLearningQuestionSet(setId)
            .runCatching { await() }
            .getOrDefault(QLeaningQuestionNextExists(false))
    }
}
