/*
 * Fetches AI search agents via the repository, returning a Result so thrown exceptions become a
 * failure value.
 */
package com.tortario.qanda.domain.aisearch.usecase

import com.tortario.qanda.domain.aisearch.model.Agent
import com.tortario.qanda.domain.aisearch.repository.AISearchRepository

class GetAISearchAgentUseCase(
    private val aiSearchRepository: AISearchRepository,
) {
    suspend operator fun invoke(): Result<List<Agent>> = runCatching {
        aiSearchRepository.fetchAgents()
    }
}
