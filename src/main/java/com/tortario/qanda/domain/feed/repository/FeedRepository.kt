/*
 * Declares suspending feed operations keyed by an integer feed type and a string object id:
 * loading a feed, reading it, and adding or removing one action on it.
 */
package com.tortario.qanda.domain.feed.repository

import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.QuestionFeed

interface FeedRepository {
    suspend fun fetchFeed(
        feedType: Int,
        objectId: String
    )

    suspend fun getFeed(
        feedType: Int,
        objectId: String
    ): QuestionFeed

    /**
     * Here objectId comes before feedType, the reverse of the two methods above, so callers pass
     * named arguments.
     */
    suspend fun setFeedAction(
        objectId: String,
        feedType: Int,
        action: FeedAction
    ): QuestionFeed

    suspend fun removeFeedAction(
        objectId: String,
        feedType: Int,
        action: FeedAction
    ): QuestionFeed
}
