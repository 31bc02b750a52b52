/*
 * Fetches the report reasons by awaiting the repository's Single inside a coroutine.
 */
package com.tortario.punda.data.usecase

import javax.inject.Inject
import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningReasons
import kotlinx.coroutines.rx3.await

class GetReportListUseCase @Inject constructor(private val repository: PundaRepository) {
    suspend fun suspendExecute(input: Unit): QLearningReasons? {
        val single = repository.fetchReportReason()
        // runCatching maps any failure to null, so callers cannot tell an error from an absent
        // result.
        return runCatching { single.await() }.getOrNull()
    }
}
