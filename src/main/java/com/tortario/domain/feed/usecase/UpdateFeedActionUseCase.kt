/*
 * Sets or unsets one feed action on the IO dispatcher, awaits the repository's Single, and returns
 * either the response or any thrown exception inside a Result.
 */
package com.tortario.domain.feed.usecase

import com.tortario.domain.feed.model.FeedAction
import com.tortario.domain.feed.repository.FeedRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.await

import feedmodel.FeedResponse

class UpdateFeedActionUseCase(
    private val repository: FeedRepository
) {
    suspend operator fun invoke(
        viewerId: String,
        threadId: Int,
        action: FeedAction,
        isSet: Boolean
    ): Result<FeedResponse> =
        withContext(Dispatchers.IO) {
            runCatching {
                // For example, action EASY with isSet false goes to unsetFeedAction.
                if (isSet)
                    repository.setFeedAction(viewerId, threadId, action).await()
                else
                    repository.unsetFeedAction(viewerId, threadId, action).await()
            }
        }
}
