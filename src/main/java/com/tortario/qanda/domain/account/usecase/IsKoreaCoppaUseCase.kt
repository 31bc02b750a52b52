/*
 * Resolves the isKoreaCoppa flag from the cached user, or fetches the user when the cache has
 * none, then stores the result.
 */
package com.tortario.qanda.domain.account.usecase

import kotlinx.coroutines.rx3.await
import repository.UserRepository

/**
 * 캐시된 값이 없으면 [UserRepository.getMe]로 fetching 한다.
 */
class IsKoreaCoppaUseCase(
    private val meRepository: UserRepository
) {
    suspend fun suspendExecute(params: Unit) {
        runCatching {
            // The fetch also runs when the cached user exists but its flag is null.
            val me = meRepository.getUser()?.isKoreaCoppa
                ?: meRepository.getMe().await().isKoreaCoppa
            me
        }.let { // success, failure 상관없이 업데이트
            // If the cache read or the fetch throws, the flag is stored as true.
            meRepository.updateKoreaCoppa(it.getOrDefault(true))
        }
    }
}
