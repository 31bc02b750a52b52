/*
 * Declares the feed operations the use cases call, each returning an RxJava type. Single is used
 * for calls that yield a response and Completable for the logging calls that yield none. Set and
 * unset take the FeedAction enum, while the log and user-action calls take a plain String action.
 */
package com.tortario.domain.feed.repository

import com.tortario.domain.feed.model.FeedAction

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.util.HashMap

import feedmodel.FeedResponse
import feedmodel.UserFeedActionResponse

interface FeedRepository {

    fun getFeed(
        viewerId: String,
        threadId: Int,
    ): Single<FeedResponse>

    fun setFeedAction(
        viewerId: String,
        threadId: Int,
        action: FeedAction,
    ): Single<FeedResponse>

    fun unsetFeedAction(
        viewerId: String,
        threadId: Int,
        action: FeedAction,
    ): Single<FeedResponse>

    fun setFeedLog(
        viewerId: String,
        threadId: Int,
        action: String
    ): Completable

    /**
     * Tab-click logging takes its parameters as an untyped key-value map.
     */
    fun clickTabLog(params: HashMap<String, Any>): Completable

    fun setUserFeedAction(
        viewerId: String,
        threadId: Int,
        action: String,
        value: Int
    ): Single<UserFeedActionResponse>

    fun getUserFeedAction(
        viewerId: String,
        threadId: Int,
        action: String,
        value: Int
    ): Single<UserFeedActionResponse>
}
