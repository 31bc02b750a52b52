/*
 * Fetches the curricula returned by fetchOwnQLearningCurricula, suspending until they arrive and
 * returning null on failure.
 */
package com.tortario.punda.data.usecase

import com.tortario.punda.data.PundaRepository
import com.tortario.punda.entity.QLearningCurricula
import kotlinx.coroutines.rx3.await
import javax.inject.Inject

class GetOwnCurriculumListUseCase @Inject constructor(private val repository: PundaRepository) {

    /**
     * The Unit parameter carries no data and is not used.
     */
    suspend fun fetchCurriculumList(
        params: Unit,
    ): QLearningCurricula? {
        return repository.fetchOwnQLearningCurricula()
            .runCatching { await() }
            .getOrNull()
    }

}
