/*
 * Serves the signed-in student's profile, settings, coins and flags by combining StudentRestApi
 * calls with three local stores: MePreferences, MeEnvironment and LocalStore. Most Rx methods
 * subscribe on the io scheduler and deliver on the Android main thread. Several of them return a
 * locally stored value first and call the server only when that value is absent, then write the
 * server result back. Every fetch of a fresh Me passes through a handler that stores it in
 * MePreferences, sends the FCM token through sendFcmToken and sets the "grade" user property.
 * clearSession and clearSessionState wipe all three stores.
 */
package com.tortario.qanda.data.student.repository

import account.AccountRepository
import android.annotation.SuppressLint
import android.content.Context
import auth.AuthTokenManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.tortario.domain.common.model.CameraSample
import com.tortario.domain.review.model.ReviewState
import com.tortario.qanda.data.app.source.remote.DeviceRestApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.student.source.remote.StudentRestApi
import freequestion.FreeQuestionTypeMapper
import grade.GradeRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx3.asFlow
import logging.Logger
import me.MeRepository
import memodel.AbuConfigurationData
import memodel.Me
import memodel.MeConfigurationData
import memodel.ProfileUpdate
import membership.Membership
import membership.NormalMembership
import mestorage.MeEnvironment
import mestorage.MePreferences
import profile.UserProfileRequest
import questiontype.FreeQuestionType
import reporting.CrashReporter
import retrofit2.HttpException
import retrofit2.await
import retrofit2.awaitResponse
import review.ReviewStateMapper
import tracking.FirebaseTracker

class MeRepositoryImpl(
    private val context: Context,
    private val studentRestApi: StudentRestApi,
    private val mePreferences: MePreferences,
    private val meEnvironment: MeEnvironment,
    private val localStore: LocalStore,
    private val deviceRestApi: DeviceRestApi,
    private val deviceId: String,
    private val gradeRepository: GradeRepository,
    private val accountRepository: AccountRepository,
    private val authTokenManager: AuthTokenManager,
    private val firebaseTracker: FirebaseTracker
) : MeRepository {
    companion object {
        /**
         * 7 × 24 × 3600 × 1000 = 604,800,000 ms, the age after which isMeCacheExpired reports the
         * stored profile as stale.
         */
        private val ONE_WEEK_MILLIS = TimeUnit.DAYS.toMillis(7)
    }

    /**
     * A timestamp of 0 means no update was ever recorded, so the cache counts as expired.
     * Otherwise the comparison is strict: an update exactly one week ago is still fresh, and one 8
     * days ago is expired.
     */
    override fun isMeCacheExpired(): Boolean {
        return if (mePreferences.meUpdatedAt == 0L) true
        else System.currentTimeMillis() - mePreferences.meUpdatedAt > ONE_WEEK_MILLIS
    }

    override fun clearMeCache() {
        mePreferences.clearCache()
    }

    override fun clearMePreferences() {
        mePreferences.clear()
    }

    fun clearMeEnvironment() {
        meEnvironment.clear()
    }

    /**
     * With forceUpdate, a response that lacks "first" or has it as JSON null is filtered out, so
     * the Maybe becomes empty, defaultIfEmpty yields false and localStore keeps its old value.
     * Only the value 1 counts as true; any other integer stores and returns false. Without
     * forceUpdate no request is made.
     */
    override fun getFirstQuestionUser(forceUpdate: Boolean): Single<Boolean> {
        return if (forceUpdate) {
            studentRestApi.isFirstQuestionUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.has("first") && !it["first"].isJsonNull }
                .map {
                    Logger.log("${it["first"].asInt == 1}")
                    localStore.isFirstQuestionUser = it["first"].asInt == 1
                    return@map it["first"].asInt == 1
                }
                .defaultIfEmpty(false)
        } else {
            Single.just(localStore.isFirstQuestionUser)
        }
    }

    /**
     * The three stores are cleared immediately when this is called, not when the result is
     * subscribed. The returned Completable is already complete.
     */
    override fun clearSession(): Completable {
        clearMePreferences()
        clearMeCache()
        clearMeEnvironment()

        return Completable.complete()
    }

    /**
     * The locally cached "review_pop_up_status" wins. The server is asked only when that chain
     * yields null.
     */
    override fun getReviewState(): Single<ReviewState> {
        val localReviewState = meEnvironment.get("review_pop_up_status")?.let {
            ReviewStateMapper.fromValue(it)
        }.also {
            Logger.log("localReviewState: $it")
        }

        return localReviewState?.let { Single.just(it) }
            ?: studentRestApi.getEnvironmentData("review_pop_up_status")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val key = "review_pop_up_status"
                    // A response without the key returns NEVER_REVIEWED and caches nothing, so the
                    // next call goes to the server again.
                    if (it.has(key)) {
                        meEnvironment.put(key, it[key].asString)
                        return@map ReviewStateMapper.fromValue(it[key].asString)
                    }

                    return@map ReviewState.NEVER_REVIEWED
                }
    }

    override fun getAbuConfiguration(): Single<AbuConfigurationData> {
        return studentRestApi.getAbuConfiguration()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getCameraSampleData(questionSource: Int): Single<CameraSample> {
        return studentRestApi.getCameraSampleData(
            questionSource
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The mapping to the domain type runs on the io thread, before results switch to the main
     * thread.
     */
    override fun getFreeQuestionType(): Single<FreeQuestionType> {
        return studentRestApi.getFreeQuestionType()
            .map {
                FreeQuestionTypeMapper.toDomain(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike getMyAvailableCoin, this always calls the server. The cached coin value is
     * overwritten on the main thread, because doOnSuccess comes after observeOn.
     */
    override fun refreshMyAvailableCoin(): Single<Long> {
        return studentRestApi.getMyAvailableCoin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { mePreferences.myCoin = it }
    }

    /**
     * Reports true only when the remaining count is exactly zero. For example, total 3 and used 3
     * gives true, used 2 gives false, and used 4 gives -1 and so also false.
     */
    override fun isFreeQuestionType(): Single<Boolean> {
        return studentRestApi.getFreeQuestionType()
            .subscribeOn(Schedulers.io())
            .map {
                it.total - it.used == 0
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMeConfiguration(): Single<MeConfigurationData> {
        return studentRestApi.getMeConfiguration()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A missing auth token fails at once without any request. The stored profile is returned only
     * when no refresh is pending and both nickname and userType are present. Otherwise the fetched
     * Me goes through accountRepository.syncAccount, and the synced result is handed to
     * handleMeResponse on the main thread.
     */
    override fun getMe(): Single<Me> {
        if (authTokenManager.token == null)
            return Single.error(Exception("Token Invalid"))

        // The cached profile is used unless a refresh was requested or required fields are missing
        if (!mePreferences.shouldRefreshMe &&
            mePreferences.me?.nickname != null &&
            mePreferences.me?.userType != null
        ) {
            // The checks above have just seen a non-null me. The grade property is set on this
            // path too, so analytics stay current without a fetch.
            val student = requireNotNull(mePreferences.me)
            setGradeUserProperty(student)
            return Single.just(student)
        }

        return studentRestApi.getMe()
            .flatMap(accountRepository::syncAccount)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::handleMeResponse)
    }

    /**
     * The filter turns a missing or null "first" into an empty Maybe, and toSingle then signals a
     * NoSuchElementException error. When "start_at" is absent, the current time in epoch
     * milliseconds is used, so the pair becomes (first == 1, now).
     */
    override fun getFirstQuestionData(): Single<Pair<Boolean, Long>> {
        return studentRestApi.getFirstQuestionData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.has("first") && !it["first"].isJsonNull }
            .map {
                Logger.log("${it["first"].asInt == 1}")
                localStore.isFirstQuestionUser = it["first"].asInt == 1
                return@map if (it.has("start_at"))
                    Pair(it["first"].asInt == 1, it["start_at"].asLong)
                else
                    Pair(it["first"].asInt == 1, Date().time)
            }
            .toSingle()
    }

    /**
     * await throws if the call fails. The result is the message field of the response body.
     */
    override suspend fun checkNicknameChangePeriod(): String {
        return studentRestApi.checkNicknameChangePeriod().await().message
    }

    /**
     * Once the local flag is false, it is returned with no request. While it is true, each call
     * asks the server and stores the answer, so a false answer ends all later requests.
     */
    override fun isFirstUser(): Single<Boolean> {
        val isFirstUser = localStore.isFirstUser
        return if (!isFirstUser) Single.just(isFirstUser)
        else studentRestApi.isFirstUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { localStore.isFirstUser = it }
    }

    override suspend fun getNormalMembership(): NormalMembership {
        // Only an exact 200 is accepted. Any other code, including other 2xx codes such as 204,
        // throws HttpException, and a 200 with no body throws IllegalStateException.
        val response = studentRestApi.getNormalMembership().awaitResponse()
        if (response.code() != HttpURLConnection.HTTP_OK) {
            throw HttpException(response)
        }

        return response.body() ?: error("Required value was null.")
    }

    override fun getMembershipList(): Single<List<Membership>> {
        return studentRestApi.getMembershipList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getActiveMembership(): Single<JsonObject> {
        return studentRestApi.getActiveMembership()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A cached balance is returned however old it is. Only a missing value triggers a fetch, and
     * that fetch also fills the cache.
     */
    override fun getMyAvailableCoin(): Single<Long> {
        val myCoin = mePreferences.myCoin
        if (myCoin != null) {
            return Single.just(myCoin)
        }
        return studentRestApi.getMyAvailableCoin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { mePreferences.myCoin = it }
    }

    /**
     * onStart emits 0 before anything else, so collectors first see 0 and then the real balance.
     * distinctUntilChanged collapses a real balance of 0 into a single emission. Any error, from
     * the request or the cache, is replaced by a final 0, and the flow then completes.
     */
    override fun getMyAvailableCoinFlow(): Flow<Long> {
        return flow {
            val myCoin = mePreferences.myCoin
            Logger.log("myCoin: $myCoin")
            if (myCoin != null) {
                emit(myCoin)
            } else {
                emitAll(
                    studentRestApi.getMyAvailableCoin().toObservable().asFlow().onEach {
                        mePreferences.myCoin = it
                    }
                )
            }
        }.onStart {
            emit(0L)
        }.catch {
            emit(0L)
        }.distinctUntilChanged()
    }

    override fun updateEnvironmentData(key: String, value: String): Completable {
        val map = HashMap<String, String>()
        map["policy_key"] = key
        map["value"] = value
        // The local environment is updated before the request, and it stays updated even if the
        // request fails or is never subscribed. The request body carries the key as "policy_key"
        // and the value as "value".
        meEnvironment.put(key, value)
        return studentRestApi.updateEnvironmentData(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Runs only when a profile is cached and localStore allows it. The sent mark is set before the
     * request, so a failed request is not retried through this flag. The subscription is not kept
     * anywhere.
     */
    override fun logMe() {
        mePreferences.me?.let {
            if (localStore.shouldLogMe) {
                localStore.markLogMeSent()
                studentRestApi.logMe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        Logger.log("success")
                    }, {
                        it.printStackTrace()
                        Logger.log("fail $Unit")
                    })
            }
        }
    }

    /**
     * Grades above 6 count as high: 7 gives true and 6 gives false. A missing profile or a null
     * grade gives false. Through getCachedMe, this call also sets the grade user property.
     */
    override fun isHighGrade(): Boolean {
        return getCachedMe()?.grade?.let {
            it > 6
        } ?: false
    }

    /**
     * Kotlin's toString on a null grade yields the text "null", which is then sent as the property
     * value.
     */
    fun setGradeUserProperty(me: Me) {
        firebaseTracker.setUserProperty("grade", me.grade.toString())
    }

    /**
     * The FCM token is fetched asynchronously. A failed task, or a result that throws, skips
     * sending without surfacing an error. Of the three Me handlers, only this one sets the crash
     * reporter's user id.
     */
    private fun handleMeResponse(me: Me) {
        mePreferences.me = me
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            runCatching {
                task.result
            }.onSuccess { token ->
                sendFcmToken(token)
                Logger.log("token: $token")
            }
        }
        CrashReporter.getInstance().setUserId(me.id.toString())
        setGradeUserProperty(me)
    }

    override fun clearSessionState(): Completable {
        clearMePreferences()
        clearMeCache()
        clearMeEnvironment()

        return Completable.complete()
    }

    /**
     * The token is not sent when either token is missing or when it equals the last token stored.
     * The token is stored only after the server accepts it, so a failed post is tried again on the
     * next call with the same token.
     */
    @SuppressLint("CheckResult")
    override fun sendFcmToken(token: String?) {
        if (token == null || authTokenManager.token == null) {
            Logger.log("Can't send token to server. $token")
            return
        }
        if (localStore.fcmToken == token) {
            return
        }
        deviceRestApi.postFcm(deviceId, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                localStore.fcmToken = token
            }, {
                Logger.logError(it)
            })
    }

    override fun postUserPhone(phone: String, codeId: String, countryCode: String): Single<Unit> {
        // Only the phone, codeId and countryCode fields are filled in; every other field of the
        // request is null.
        return studentRestApi.postUserProfile(
            UserProfileRequest(null, codeId, countryCode, null, phone, null)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A failed update becomes false, which emits an error. Otherwise the profile is re-fetched, so
     * the emitted Me reflects the server state.
     */
    override fun updateProfile(newProfile: ProfileUpdate): Observable<Me> {
        return studentRestApi.updateProfile(newProfile.toRequest())
            .subscribeOn(Schedulers.io())
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .toObservable()
            .flatMap {
                updateMeAfterProfile(it)
            }
    }

    /**
     * There is no subscribeOn here, so the getMe request is subscribed on the io thread that
     * delivers the update result. The handler and the emitted Me run on the main thread.
     */
    private fun updateMeAfterProfile(updated: Boolean): Observable<Me> {
        if (!updated) return Observable.error(Exception("Profile update failed"))
        return studentRestApi.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                handleProfileUpdate(it)
            }
            .toObservable()
    }

    /**
     * This does the same work as handleMeResponse except for setting the crash reporter user id.
     */
    private fun handleProfileUpdate(me: Me) {
        mePreferences.me = me
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            runCatching {
                task.result
            }.onSuccess { token ->
                sendFcmToken(token)
                Logger.log("token: $token")
            }
        }
        setGradeUserProperty(me)
    }

    /**
     * When creating, only the nickname field of the profile request is set. Otherwise a one-key
     * map is sent to the edit endpoint. Neither path observes on the main thread, and neither
     * updates the cached Me.
     */
    override fun setNickname(nickName: String, isCreating: Boolean): Single<Unit> {
        if (isCreating) {
            return studentRestApi.postUserProfile(UserProfileRequest(nickName, null, null, null, null, null))
                .subscribeOn(Schedulers.io())
        }

        val nicknameData = mapOf(
            "nickname" to nickName
        )
        return studentRestApi.editNickname(nicknameData)
            .subscribeOn(Schedulers.io())
    }

    override fun getWorkbookMembershipList(): Single<List<Membership>> {
        return studentRestApi.getWorkbookMembershipList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun saveMeConfiguration(meConfiguration: MeConfigurationData): Completable {
        return studentRestApi.updateMeConfiguration(meConfiguration.toRequest())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun registerEventNoticePush(): Completable {
        return studentRestApi.registerEventNoticePush()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * getMe reads this flag to decide whether to bypass the stored profile.
     */
    override fun setShouldRefreshMe(shouldRefresh: Boolean) {
        mePreferences.shouldRefreshMe = shouldRefresh
    }

    /**
     * This skips getMe's token check, its cache check and accountRepository.syncAccount. There is
     * no subscribeOn, so the request runs wherever the caller subscribes.
     */
    override fun refreshMe(): Single<Me> {
        return studentRestApi.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(::handleMeRefresh)
    }

    override fun setFirstUserFlag(isFirst: Boolean) {
        // Writes the same LocalStore flag that getFirstQuestionUser returns when not forced.
        localStore.isFirstQuestionUser = isFirst
    }

    override fun updateAbuConfiguration(configuration: AbuConfigurationData): Completable {
        return studentRestApi.updateAbuConfiguration(configuration)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Stores the profile, sends the FCM token and sets the grade property, but leaves the crash
     * reporter user id unchanged.
     */
    private fun handleMeRefresh(me: Me) {
        mePreferences.me = me
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            runCatching {
                task.result
            }.onSuccess { token ->
                sendFcmToken(token)
                Logger.log("token: $token")
            }
        }
        setGradeUserProperty(me)
    }

    /**
     * Every read of a non-null cached profile also re-sends the grade user property.
     */
    override fun getCachedMe(): Me? {
        return mePreferences.me?.also {
            setGradeUserProperty(it)
        }
    }
}
