/*
 * Turns a flow of cached users into a flow of domain users by wrapping each downstream collector
 * in MeFlowMapCollector when collection starts.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.UserCache
import com.tortario.qanda.domain.account.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MeFlowMap(
    private val upstream: Flow<UserCache>
) : Flow<User?> {

    override suspend fun collect(collector: FlowCollector<User?>) {
        upstream.collect(
            collector = MeFlowMapCollector(collector)
        )
    }
}
