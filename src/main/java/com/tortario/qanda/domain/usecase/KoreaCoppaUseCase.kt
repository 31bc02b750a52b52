/*
 * Writes the user's isKoreaCoppa flag to the local store, using the cached user if present and
 * otherwise fetching the user.
 */
package com.tortario.qanda.domain.usecase

import kotlinx.coroutines.rx3.await
import repository.MeRepository
import store.DomainLocalStore

class KoreaCoppaUseCase(
    private val meRepository: MeRepository,
    private val localStore: DomainLocalStore,
) {

    suspend fun suspendExecute(value: Unit) {
        kotlin.runCatching {
            meRepository.cachedMe?.isKoreaCoppa
                ?: meRepository.getMe().await().isKoreaCoppa
        }.let {
            // Any failure, including a failed fetch, stores true.
            val isKoreaCoppa = it.getOrDefault(true)
            localStore.setKoreaCoppa(isKoreaCoppa)
        }
    }
}
