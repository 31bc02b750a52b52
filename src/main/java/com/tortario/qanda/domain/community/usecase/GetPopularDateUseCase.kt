/*
 * Fetches the popular date from the community post repository and turns any thrown exception into
 * a failed Result.
 */
package com.tortario.qanda.domain.community.usecase

import com.tortario.qanda.domain.community.model.PopularDate
import com.tortario.qanda.domain.community.repository.CommunityPostRepository
import com.tortario.qanda.domain.log.Logger
import javax.inject.Inject

class GetPopularDateUseCase @Inject constructor(
    private val postRepository: CommunityPostRepository,
    private val logger: Logger
) {
    suspend fun fetchPopularDate(): Result<PopularDate> = runCatching {
        postRepository.getPopularDate()
    }.also {
        // Logs only failures, and the same Result is returned either way.
        it.exceptionOrNull()?.let(logger::logError)
    }
}
