/*
 * Adds or withdraws one action on a feed through the repository and wraps the returned
 * QuestionFeed in a Result that holds any thrown exception.
 */
package com.tortario.qanda.domain.feed.usecase

import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.repository.FeedRepository
import javax.inject.Inject

class UpdateFeedActionUseCase @Inject constructor(
    private val repository: FeedRepository
) {
    suspend operator fun invoke(
        objectId: String,
        feedType: Int,
        action: FeedAction,
        isRemoveAction: Boolean
    ) = runCatching {
        // True calls removeFeedAction and false calls setFeedAction; either way the feed after the
        // change becomes the success value.
        if (isRemoveAction) {
            repository.removeFeedAction(
                objectId = objectId,
                feedType = feedType,
                action = action,
            )
        } else {
            repository.setFeedAction(
                objectId = objectId,
                feedType = feedType,
                action = action
            )
        }
    }
}
