/*
 * Scraps a question through the repository, tagged with the "q_learning" category, and returns the
 * repository's Boolean reply.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import kotlinx.coroutines.rx3.await

class SendLikeGenreQuestion @Inject constructor(private val repository: PundaRepository) {
    suspend fun suspendExecute(questionId: Int): Boolean? {
        val single = repository.scrapQLearningQuestion(
            questionId,
            hashMapOf("category" to "q_learning")
        )
        // Returns null on any failure, so null and false are separate outcomes.
        return runCatching { single.await() }.getOrNull()
    }
}
