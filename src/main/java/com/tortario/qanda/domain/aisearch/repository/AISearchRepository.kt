/*
 * Contract supplying the list of AI search agents through a suspending call.
 */
package com.tortario.qanda.domain.aisearch.repository

import com.tortario.qanda.domain.aisearch.model.Agent

interface AISearchRepository {
    suspend fun fetchAgents(): List<Agent>
}
