/*
 * Runs the community store load and wraps the outcome in a Result, so callers receive failures as
 * values instead of thrown exceptions.
 */
package com.tortario.qanda.domain.account.usecase

import com.tortario.qanda.domain.community.repository.CommunityLocalStoreRepository

class GetCommunityFetchUseCase(
    private val communityLocalStoreRepository: CommunityLocalStoreRepository
) {

    suspend operator fun invoke(): Result<Unit> = try {
        Result.success(Unit.also { communityLocalStoreRepository.loadStore() })
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
