/*
 * Turns an untyped flow into a Flow<User?> by passing each value through
 * MeRepositoryImplMapCollector, which loads the user when none is cached but a token exists.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.domain.account.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MeRepositoryImplMapFlow(private val upstream: Flow<Any?>, private val impl: MeRepositoryImpl) : Flow<User?> {
    override suspend fun collect(collector: FlowCollector<User?>) {
        upstream.collect(MeRepositoryImplMapCollector(collector, impl))
    }
}
