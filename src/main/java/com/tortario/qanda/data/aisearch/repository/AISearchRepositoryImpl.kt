/*
 * Fetches the AI search agents from the remote API and maps each transport record to a domain
 * Agent. Most fields are copied as they are, while the daily limit and usage are turned into a
 * count of remaining sessions.
 */
package com.tortario.qanda.data.aisearch.repository

import com.tortario.qanda.data.aisearch.source.remote.AISearchApi
import com.tortario.qanda.domain.aisearch.model.Agent
import com.tortario.qanda.domain.aisearch.repository.AISearchRepository
import retrofit2.await

class AISearchRepositoryImpl(
    private val aiSearchApi: AISearchApi
) : AISearchRepository {

    override suspend fun fetchAgents(): List<Agent> {
        // Retrofit's await suspends until the call ends and throws on a failed or non-2xx
        // response, so errors reach the caller. For example, limit 5 with usage 7 gives maxOf(-2,
        // 0) = 0 remaining.
        return aiSearchApi.getAgents().await().agents
            .map { agentDto ->
                Agent(
                    name = agentDto.name,
                    title = agentDto.title,
                    mode = agentDto.mode,
                    tier = agentDto.tier,
                    // Remaining daily sessions, never below zero; null when there is no daily limit
                    quota = agentDto.quota.dailySession.limit?.let { limit -> maxOf(limit.toInt()-agentDto.quota.dailySession.usage, 0) },
                    multipleSessionLimit = agentDto.quota.multipleSessionLimit
                )
            }
    }
}
