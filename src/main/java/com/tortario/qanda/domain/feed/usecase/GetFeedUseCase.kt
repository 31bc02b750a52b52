/*
 * Narrows the Long feed type to Int and reads that feed from the repository, returning a Result
 * that holds any thrown exception.
 */
package com.tortario.qanda.domain.feed.usecase

import com.tortario.qanda.domain.feed.repository.FeedRepository
import javax.inject.Inject

class GetFeedUseCase @Inject constructor(
    private val repository: FeedRepository,
) {
    suspend operator fun invoke(
        feedType: Long,
        objectId: String,
    ) = runCatching {
        repository.getFeed(feedType = feedType.toInt(), objectId = objectId)
    }
}
