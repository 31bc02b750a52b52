/*
 * Uses the same fetch-then-save flow for experiments keyed by UserExperimentKey. Both calls run
 * inside runCatching, so failures come back as Result.failure.
 */
package com.tortario.qanda.domain.remoteconfig.usecase

import com.tortario.qanda.domain.remoteconfig.model.UserExperimentKey
import com.tortario.qanda.domain.remoteconfig.repository.ExperimentsRepository
import com.tortario.qanda.domain.remoteconfig.repository.RemoconRepository
import javax.inject.Inject

class FetchUserExperimentsUseCase @Inject constructor(
    val remoconRepository: RemoconRepository,
    val experimentsRepository: ExperimentsRepository
) {
    suspend operator fun invoke(): Result<Unit> {
        return runCatching {
            // Each key is the string form of an entry's id, in enum declaration order.
            val keys = UserExperimentKey.values().map { it.id.toString() }.toTypedArray()
            // If the enum is empty, the remote call is skipped and the result is still success.
            if (keys.isNotEmpty()) {
                val experiments = remoconRepository.fetchExperiments(*keys)
                // Runs only if the fetch did not throw.
                experimentsRepository.saveExperiments(experiments)
            }
            Unit
        }
    }
}
