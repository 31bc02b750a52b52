package com.tortario.qanda.data.account.repository

import com.tortario.qanda.domain.account.model.User
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Wraps the downstream collector; every upstream emit produces exactly one downstream emit.
 */
class MeRepositoryImplMapCollector<T>(private val collector: FlowCollector<User?>, private val impl: MeRepositoryImpl) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Without a cached user but with a token, the user is loaded; a failure is logged and yields null.
        collector.emit((value as User?) ?: if (impl.authTokenManager.getToken() != null) kotlin.runCatching {
            impl.getUserInfo()
        }.getOrElse {
            // The failure is logged, not rethrown, so one failed load does not end the flow.
            Timber.e(it); null
        } else null)
    }
}
