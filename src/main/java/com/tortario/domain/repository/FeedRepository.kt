/*
 * Declares feed reads and feed event logging. The paged feed and user-feed queries and the action
 * updates return k-wrapped results. The log calls return Completable and carry no data back.
 */
package com.tortario.domain.repository

import com.app.domain.feed.model.Feed
import com.app.domain.feed.model.UserFeed
import io.reactivex.Completable
import io.reactivex.k
import java.util.HashMap

interface FeedRepository {
    fun getFeed(feedId: String, page: Int): k<Feed>
    fun getFeedPage(feedId: String?, margin: Int, type: String): k<Feed>
    fun getUserFeed(userId: String, page: Int, type: String, margin: Int): k<UserFeed>
    fun setFeedLog(feedId: String?, event: Int, details: String?): Completable
    /**
     * params is a HashMap of arbitrary values, so the set of keys is left to the caller.
     */
    fun clickTabLog(@r1.b0.a_2 params: HashMap<String, Any>): Completable
    fun setFeedAction(uuid: String?, action: Int, details: String?): k<Feed>
    fun setUserFeedAction(
        id: String?,
        action: Int,
        className: String?,
        userId: Int
    ): k<UserFeed>
}
