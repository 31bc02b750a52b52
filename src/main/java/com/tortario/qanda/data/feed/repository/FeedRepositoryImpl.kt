package com.tortario.qanda.data.feed.repository

import com.tortario.qanda.data.feed.source.remote.FeedRestApi
import com.tortario.qanda.domain.feed.model.FeedAction
import com.tortario.qanda.domain.feed.model.QuestionFeed
import com.tortario.qanda.domain.feed.repository.FeedRepository
import retrofit2.await

class FeedRepositoryImpl(private val feedRestApi: FeedRestApi) : FeedRepository {

    /**
     * The domain passes the feed type name (e.g. "qanda_question") in the String argument and the
     * object's id in the Int argument; named arguments put each in its path segment.
     */
    override suspend fun getFeed(type: Int, id: String): QuestionFeed {
        return feedRestApi.getFeed(type = id, feedId = type).await()
    }

    override suspend fun fetchFeed(type: Int, id: String) {
        // Records a "read" log for the item. The response body is discarded.
        feedRestApi.setFeedLog(type = id, feedId = type, logType = "read").await()
    }

    override suspend fun setFeedAction(id: String, type: Int, action: FeedAction): QuestionFeed {
        return feedRestApi.setFeedAction(type = id, feedId = type, action = action.toQueryValue()).await()
    }

    override suspend fun removeFeedAction(id: String, type: Int, action: FeedAction): QuestionFeed {
        return feedRestApi.deleteFeedAction(type = id, feedId = type, action = action.toQueryValue()).await()
    }

    /**
     * This when is exhaustive, so a new FeedAction value fails to compile until it gets a string
     * here. The strings are sent verbatim as the action query value.
     */
    private fun FeedAction.toQueryValue(): String {
        return when (this) {
            FeedAction.HISTORY_SAVE -> "history_save"
            FeedAction.EASY -> "easy"
            FeedAction.DIFFICULT -> "difficult"
        }
    }
}
