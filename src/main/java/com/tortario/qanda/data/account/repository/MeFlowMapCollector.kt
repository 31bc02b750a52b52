/*
 * Converts each cached user emitted upstream into a domain user for the downstream collector.
 */
package com.tortario.qanda.data.account.repository

import com.tortario.qanda.data.account.model.UserCache
import com.tortario.qanda.data.account.model.UserSerializer
import com.tortario.qanda.data.account.model.toUser
import com.tortario.qanda.domain.account.model.User
import kotlinx.coroutines.flow.FlowCollector

internal class MeFlowMapCollector(
    private val collector: FlowCollector<User?>
) : FlowCollector<UserCache> {

    // The serializer's default value maps to no user.
    override suspend fun emit(value: UserCache) {
        collector.emit(
            value = if (value == UserSerializer.defaultValue) {
                null
            } else {
                value.toUser()
            }
        )
    }
}
