/*
 * Manages the current user's account: the login token, the CachedMe profile, remote configuration
 * and statistics, profile updates, withdrawal, and several login flows. Members such as getMe,
 * getLoginToken and logMe return values directly, while remote-style operations return Rx types.
 * Login, logout and token checks emit Boolean results instead of completing.
 */
package com.tortario.qanda.data.repository

import com.google.gson.JsonObject
import com.tortario.domain.entity.registration.WithDrawalReason
import com.tortario.domain.entity.user.MeConfiguration
import com.tortario.domain.entity.user.MeStatistics
import com.tortario.domain.entity.user.SendableProfile
import com.tortario.domain.entity.user.University
import com.tortario.qanda.data.model.realmModel.account.CachedMe
import com.tortario.qanda.data.model.realmModel.account.CachedUniversity

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface MeRepository {
    fun logMe(): Boolean

    /**
     * Converts a University entity into the CachedUniversity model and returns it directly,
     * without an Rx type.
     */
    fun transformUniversity(entity: University): CachedUniversity

    /**
     * Paired with getLoginToken, whose getter returns a non-null String.
     */
    fun setLoginToken(loginToken: String)

    fun getLoginToken(): String

    fun getMe(): CachedMe

    fun getMeConfiguration(): Single<MeConfiguration>

    fun updateMe(entity: SendableProfile): Completable

    /**
     * Returns Unit, so callers get no signal when invalidation is done.
     */
    fun invalidateMe()

    fun withDrawal(ids: List<Int>): Completable

    fun googleConnect(loginToken: String): Completable

    fun googleRegister(loginToken: String): Completable

    fun getMeStatistics(): Single<MeStatistics>

    fun updateMeConfiguration(meConfiguration: MeConfiguration): Completable

    fun updateReceiveTargetQuestion(bool: Boolean): Completable

    /**
     * Emits a Boolean rather than completing, unlike the neighbouring update calls.
     */
    fun updateCurricularGarnet(curricular_garnet: Int): Observable<Boolean>

    fun performLogin(email: String, password: String): Observable<Boolean>

    fun logout(): Observable<Boolean>

    fun checkLoginToken(): Observable<Boolean>

    fun performFacebookLogin(accessToken: String): Observable<Boolean>

    fun googleLogin(loginToken: String): Observable<Boolean>

    /**
     * Takes all requested keys in one String and emits them as a JsonObject.
     */
    fun getEnvironmentData(keys: String): Observable<JsonObject>

    fun invalidateTeacherMe()

    fun getWithDrawalReasons(): Observable<List<WithDrawalReason>>

    /**
     * Takes an Int appVersion besides the accKey and encInfo strings; the trailing comma after it
     * is allowed in Kotlin parameter lists.
     */
    fun performMegaStudyLogin(
        accKey: String,
        encInfo: String,
        appVersion: Int,
    ): Observable<Boolean>
}
