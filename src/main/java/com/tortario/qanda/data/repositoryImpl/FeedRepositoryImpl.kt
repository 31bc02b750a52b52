/*
 * Wraps each feed call on FeedRestApi in the same threading: the request is subscribed on
 * Schedulers.newThread() and its result is delivered on the Android main thread, so subscribers
 * can update views directly. Actions come in set/unset pairs that map to the API's set and delete
 * calls with the same arguments. The user variants add a teacherId and emit FeedUser instead of
 * FeedBase. The class holds no state beyond the API, so every call is passed straight through.
 */
package com.tortario.qanda.data.repositoryImpl

import com.tortario.domain.entity.feed.FeedBase
import com.tortario.domain.entity.feed.FeedUser
import com.tortario.qanda.data.network.FeedRestApi
import com.tortario.qanda.data.repository.FeedRepository

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedRepositoryImpl(val feedRestApi: FeedRestApi) : FeedRepository {
    /**
     * Schedulers.newThread() starts a separate thread for each subscription instead of reusing a
     * pool.
     */
    fun setFeedAction(feedType: String, objectId: Int, action: String): Observable<FeedBase> {
        return feedRestApi.setFeedAction(feedType, objectId, action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Removes an action through deleteFeedAction with the same three arguments setFeedAction
     * takes, so a toggle can pass identical values to either method.
     */
    fun unsetFeedAction(feedType: String, objectId: Int, action: String): Observable<FeedBase> {
        return feedRestApi.deleteFeedAction(feedType, objectId, action)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun setUserFeedAction(feedType: String, objectId: Int, action: String, teacherId: Int): Observable<FeedUser> {
        return feedRestApi.setUserFeedAction(feedType, objectId, action, teacherId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun unsetUserFeedAction(feedType: String, objectId: Int, action: String, teacherId: Int): Observable<FeedUser> {
        return feedRestApi.deleteUserFeedAction(feedType, objectId, action, teacherId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns Completable, so subscribers get only completion or an error and no body.
     */
    fun setFeedLog(feedType: String, objectId: Int, logType: String): Completable {
        return feedRestApi.setFeedLog(feedType, objectId, logType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFeed(feedType: String, objectId: Int): Observable<FeedBase> {
        return feedRestApi.getFeed(feedType, objectId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
