/*
 * Fetches a viewer's feed for a thread on the IO dispatcher and awaits the Rx Single as a
 * suspending call.
 */
package com.tortario.domain.feed.usecase

import com.tortario.domain.feed.repository.FeedRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.await

import feedmodel.FeedResponse

class GetFeedUseCase(
    private val repository: FeedRepository
) {
    suspend operator fun invoke(
        viewerId: String,
        threadId: Long,
    ): Result<FeedResponse> =
        withContext(Dispatchers.IO) {
            // An exception from the fetch or the await becomes a failed Result instead of being
            // thrown to the caller.
            runCatching {
                repository.getFeed(viewerId, threadId.toInt()).await()
            }
        }
}
