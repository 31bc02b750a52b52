/*
 * Loads a feed by awaiting the repository's Rx result in the context from z0_2.b(), returning it
 * or any caught exception as a Result.
 */
package com.tortario.domain.usecase.feed

import com.tortario.domain.repository.FeedRepository
import core.base.z0_2
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import model.Feed

class GetFeedUseCase(private val repository: FeedRepository) {

    suspend operator fun invoke(type: String, limit: Long) : Result<Feed> =
        withContext(z0_2.b()) {
            runCatching {
                // Long.toInt() keeps only the low 32 bits, so 4294967297 becomes 1.
                repository.getFeed(type, limit.toInt()).await()
            }
        }

}
