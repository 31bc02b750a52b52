/*
 * Combines remote notification calls with getters and setters for notification toggles, vibration
 * state and the badge count. Remote calls return Rx types, while toggles and the badge are read
 * and written directly.
 */
package com.tortario.qanda.data.repository

import android.content.Context

import com.tortario.qanda.data.model.NotificationDataEntity

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.adapter.rxjava2.Result

interface NotificationRepository {
    fun getUnreadNotificationCount(): Observable<Int>
    fun readAllNotifications(): Completable
    /**
     * outside is a nullable Boolean, so callers may pass null.
     */
    fun readNotification(id: Int, outside: Boolean?): Completable
    fun deleteAllNotifications(): Completable
    /**
     * Wraps the NotificationDataEntity in a retrofit Result, so HTTP and network errors can arrive
     * as values.
     */
    fun getNotification(id: Int): Observable<Result<NotificationDataEntity>>
    fun postButtonLink(path: String): Completable
    fun getUnreadNotificationCountFromLastRead(): Observable<Int>
    fun isNotificationOn(): Boolean
    fun isNotificationContactOn(): Boolean
    fun isNotificationAnswerOn(): Boolean
    fun isNotificationAcceptOn(): Boolean
    fun isNotificationEventOn(): Boolean
    /**
     * Unlike the other toggles this returns Boolean?, so callers must handle null.
     */
    fun isNotificationShopOn(): Boolean?
    fun getNotificationVibrationState(): Int
    fun isNotificationSoundOn(): Boolean
    /**
     * Needs a Context, unlike the other getters.
     */
    fun isNotificationVibrationOn(context: Context): Boolean

    fun setNotificationOn(on: Boolean)
    fun setNotificationContactOn(on: Boolean)
    fun setNotificationAnswerOn(on: Boolean)
    fun setNotificationAcceptOn(on: Boolean)
    fun setNotificationEventOn(on: Boolean)
    /**
     * Takes a non-null Boolean even though isNotificationShopOn may return null.
     */
    fun setNotificationShopOn(bool: Boolean)
    fun setNotificationSoundOn(on: Boolean)
    /**
     * Takes an Int, matching getNotificationVibrationState, rather than a Boolean.
     */
    fun setNotificationVibrationOn(vibrationOn: Int)

    fun setBadge(count: Int)
}
