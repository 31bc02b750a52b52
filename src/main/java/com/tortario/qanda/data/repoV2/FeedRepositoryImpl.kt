/*
 * Forwards feed requests to FeedRestApi: fetching a feed, adding and removing actions, and sending
 * logs. Each call subscribes on Schedulers.newThread(), which starts a new thread per
 * subscription, and observes on the Android main thread. The user-feed variants also take a
 * teacherId and emit UserFeedResponse, while the others emit FeedResponse. Logging calls return
 * Completable because they carry no result.
 */
package com.tortario.qanda.data.repoV2

import app.core.domain.entity.feed.FeedResponse
import app.core.domain.entity.feed.UserFeedResponse

import com.tortario.domain.repository.FeedRepository
import com.tortario.qanda.data.network.FeedRestApi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import retrofit2.http.Body

class FeedRepositoryImpl constructor(
    val feedRestApi: FeedRestApi
) : FeedRepository {
    override fun setUserFeedAction(
        feedType: String,
        objectId: Int,
        action: String,
        teacherId: Int
    ): Observable<UserFeedResponse> {
        // Arguments keep the same order as in the API call, so the feedType, objectId, action and
        // teacherId positions must match.
        return feedRestApi.setUserFeedAction(
            feedType,
            objectId,
            action,
            teacherId
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits the feed for the given type and object id on the main thread.
     */
    override fun getFeed(
        feedType: String,
        objectId: Int
    ): Observable<FeedResponse> {
        return feedRestApi.getFeed(feedType, objectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The subscriber only learns about completion or error; no body is returned.
     */
    override fun setFeedLog(feedType: String, objectId: Int, logType: String): Completable {
        return feedRestApi.setFeedLog(feedType, objectId, logType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Records an action on the feed object and emits the resulting FeedResponse.
     */
    override fun setFeedAction(feedType: String, objectId: Int, action: String): Observable<FeedResponse> {
        return feedRestApi.setFeedAction(feedType, objectId, action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun deleteUserFeedAction(
        feedType: String,
        objectId: Int,
        action: String,
        teacherId: Int
    ): Observable<UserFeedResponse> {
        // Undoes setUserFeedAction for the same feedType, objectId, action and teacherId.
        return feedRestApi.deleteUserFeedAction(
            feedType,
            objectId,
            action,
            teacherId
        )
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Undoes setFeedAction for the same feedType, objectId and action.
     */
    override fun deleteFeedAction(feedType: String, objectId: Int, action: String): Observable<FeedResponse> {
        return feedRestApi.deleteFeedAction(feedType, objectId, action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The map is sent to the API as it is; its keys are set by the caller.
     */
    override fun clickTabLog(@Body body: HashMap<String, Any>): Completable {
        return feedRestApi.clickTabLog(body).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }


}
