/*
 * Implements the signed-in student's account operations on top of a REST client and several
 * preference stores, holding local copies of the profile, coin balance, first-user flags and
 * environment values. Most getters return a stored value when one exists and otherwise call the
 * server, then write the response back to the store. Network calls are wrapped in RxJava types or
 * suspend functions and usually run off the main thread with results delivered on it. Each profile
 * fetch also pushes the FCM token and records the grade as an analytics user property. Logout and
 * clearUserData wipe the same local stores.
 */
package com.tortario.qanda.data.account

import android.annotation.SuppressLint
import android.app.Application

import androidx.core.content.edit

import app.core.data.account.auth.AuthTokenManager
import app.core.data.account.local.LocalStore
import app.core.data.account.local.MeEnvironment
import app.core.data.account.preferences.MePreferences
import app.core.data.util.tracking.UserPropertyTracker
import app.core.domain.me.AbuConfiguration
import app.core.domain.me.MeConfiguration
import app.core.domain.me.MeModel
import app.core.domain.me.MembershipUseCase
import app.core.domain.me.ProfileUpdate
import app.core.domain.model.membership.MembershipModel
import app.core.domain.model.membership.NormalMembershipModel
import app.core.domain.model.membership.WifiMembershipInfo
import app.core.domain.model.question.FreeQuestionType
import app.core.domain.repository.ConstantRepository
import app.core.domain.repository.GradeRepository
import app.core.review.toReviewState
import app.core.util.WindowManagerUtils
import app.extension.time.clock.getCurrentTimeMillisGMT

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.tortario.domain.accounts.MembershipNotFoundException
import com.tortario.domain.entity.CameraSample
import com.tortario.domain.entity.review.ReviewState
import com.tortario.qanda.data.account.network.StudentRestApi
import com.tortario.qanda.data.network.DeviceRestApi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow

import retrofit2.HttpException
import retrofit2.awaitResponse

import timber.log.Timber

class MeRepositoryImpl(
    private val context: Application,
    private val studentRestApi: StudentRestApi,
    private val mePreferences: MePreferences,
    private val meEnvironment: MeEnvironment,
    private val localStore: LocalStore,
    private val deviceRestApi: DeviceRestApi,
    private val deviceId: String,
    private val constantRepository: ConstantRepository,
    private val gradeRepository: GradeRepository,
    private val authTokenManager: AuthTokenManager
) : MembershipUseCase {

    /**
     * Device id used for the last Wi-Fi membership lookup; it starts at EMPTY_DEVICE_ID, so the
     * first lookup reaches the server unless the current id equals that value.
     */
    private var lastDeviceId: String? = EMPTY_DEVICE_ID
    /**
     * Result of the last Wi-Fi membership lookup for lastDeviceId; null means the server answered
     * with no content.
     */
    private var wifiMembership: WifiMembershipInfo? = null

    /**
     * Three outcomes: there is no auth token, so it errors; there is a fresh stored profile with
     * requiredInfo, so it returns that with no network call; otherwise it fetches from the server
     * and stores the result. The freshness check reads updated_at, so clearing the profile
     * preferences forces a fetch.
     */
    override fun getMe(): Single<MeModel> {
        return when {
            authTokenManager.token == null -> Single.error(Exception("Token Invalid"))
            // The cached profile is used while it is less than a week old
            mePreferences.profilePreferences.getLong("updated_at", 0L) + 604800000L >= System.currentTimeMillis() &&
                mePreferences.getMe()?.requiredInfo != null -> {
                val student = requireNotNull(mePreferences.getMe())
                setupGradeUserProperty(student)
                Single.just(student)
            }
            else -> {
                studentRestApi.getMe()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { me ->
                        mePreferences.update(me)
                        // The FCM token is sent on every network fetch; sendRegistrationToServer
                        // skips the request when the token matches the stored one.
                        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
                            sendRegistrationToServer(it.token)
                        }
                        FirebaseCrashlytics.getInstance().setUserId(me.id.toString())
                        setupGradeUserProperty(me)
                    }
            }
        }
    }

    /**
     * Always calls the server, ignoring the stored profile. Unlike getMe it does not set the
     * Crashlytics user id.
     */
    override fun refreshMe(): Single<MeModel> {
        return studentRestApi.getMe()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { me ->
                mePreferences.update(me)
                FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
                    sendRegistrationToServer(it.token)
                }
                setupGradeUserProperty(me)
            }
    }

    override fun getActiveMembership() = studentRestApi.getActiveMembership()
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * With no stored profile, grade 0 is passed to the grade check.
     */
    override fun isTargetGradeUser(): Boolean {
        val me = getMe2()
        return gradeRepository.isTargetGrade(me?.grade ?: 0)
    }

    /**
     * Reads only the stored profile, so it returns false when none is stored; grade 7 gives true
     * and 6 gives false.
     */
    override fun isAboveElementary(): Boolean {
        val me = getMe2()
        return me != null && me.grade > 6
    }

    /**
     * A stored balance is returned with no network call. Only when none is stored is it fetched
     * and saved, so refreshMyAvailableCoin is needed to pick up server-side changes.
     */
    override fun getMyAvailableCoin(): Single<Long> {
        val balance = mePreferences.getCoin()
        return when {
            balance != null -> Single.just(balance)
            else -> studentRestApi.getMyAvailableCoin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { mePreferences.updateCoin(it) }
        }
    }

    override fun refreshMyAvailableCoin(): Single<Long> {
        return studentRestApi.getMyAvailableCoin()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { mePreferences.updateCoin(it) }
    }

    /**
     * Emits 0 first, then the stored or fetched balance; any failure emits 0 instead of an error.
     * distinctUntilChanged drops repeats, so a stored balance of 120 yields 0 then 120, and a
     * stored 0 yields a single 0.
     */
    override fun getMyAvailableCoinFlow(): Flow<Long> {
        return flow {
            val myCoin = mePreferences.getCoin()
            Timber.d("myCoin: $myCoin")
            if (myCoin != null) {
                emit(myCoin)
            } else {
                emitAll(
                    studentRestApi.getMyAvailableCoin()
                        .toObservable()
                        .asFlow()
                        .onEach {
                            mePreferences.updateCoin(it)
                        }
                )
            }
        }
            .onStart { emit(0L) }
            .catch { emit(0L) }
            .distinctUntilChanged()
    }

    /**
     * Responses without a non-null "first" field are filtered out, and toSingle() with no default
     * then fails with NoSuchElementException.
     */
    override fun getFirstQuestionData(): Single<Pair<Boolean, Long>> {
        return studentRestApi.getFirstQuestionData()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.has("first") && !it.get("first").isJsonNull }
            .map {
                Timber.d("${it.get("first").asInt == 1}")
                // "first" equal to 1 means true; the flag is stored under the same key that
                // checkFirstQuestionUser and setFirstQuestionUser use.
                localStore.putBoolean("is_first_question_user", it.get("first").asInt == 1)
                if (it.has("start_at")) {
                    Pair(it.get("first").asInt == 1, it.get("start_at").asLong)
                } else {
                    // With no start_at in the response, the current device time is returned in its
                    // place.
                    Pair(it.get("first").asInt == 1, Date().time)
                }
            }
            .toSingle()
    }

    /**
     * Only a stored true triggers a server check. Once false is stored, the server is never asked
     * again until the local store is reset.
     */
    override fun isFirstUser(): Single<Boolean> {
        return when (val isFirstUser = localStore.isFirstUser) {
            true -> studentRestApi.isFirstUser()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    localStore.isFirstUser = it
                }
            false -> Single.just(isFirstUser)
        }
    }

    /**
     * The argument picks the source: true asks the server and stores the answer, with false
     * returned when "first" is missing or null; false returns the stored flag, defaulting to
     * false.
     */
    override fun checkFirstQuestionUser(isFirstQuestionUser: Boolean): Single<Boolean> {
        return when {
            isFirstQuestionUser -> {
                studentRestApi.isFirstQuestionUser()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { it.has("first") && !it.get("first").isJsonNull }
                    .map {
                        Timber.d("${it.get("first").asInt == 1}")
                        localStore.putBoolean("is_first_question_user", it.get("first").asInt == 1)
                        it.get("first").asInt == 1
                    }
                    .toSingle(false)
            }
            else -> {
                Single.just(localStore.preferences.getBoolean("is_first_question_user", false))
            }
        }
    }

    override fun setFirstQuestionUser(isFirstQuestionUser: Boolean) {
        localStore.putBoolean("is_first_question_user", isFirstQuestionUser)
    }

    override fun getMembershipList(): Single<List<MembershipModel>> {
        return studentRestApi.getMembershipList()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getWorkbookMembershipList(): Single<List<MembershipModel>> {
        return studentRestApi.getWorkbookMembershipList()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 200 returns the body, and a null body raises IllegalStateException; 204 raises
     * MembershipNotFoundException; any other code raises HttpException.
     */
    @Throws(MembershipNotFoundException::class)
    override suspend fun getNormalMembership(): NormalMembershipModel {
        val response = studentRestApi.getNormalMembership().awaitResponse()
        return when (response.code()) {
            HTTP_OK -> checkNotNull(response.body())
            HTTP_NO_CONTENT -> throw MembershipNotFoundException()
            else -> throw HttpException(response)
        }
    }

    @Throws(MembershipNotFoundException::class)
    override suspend fun getWifiMembership(): WifiMembershipInfo {
        // The cache is keyed on this id; while it matches lastDeviceId, the stored result is
        // reused, including a stored "not found".
        val curDeviceId = WindowManagerUtils.macAddress(context)
        if (curDeviceId == lastDeviceId) {
            return wifiMembership ?: throw MembershipNotFoundException()
        }
        // Codes other than 200 and 204 throw HttpException and leave the cache untouched, so the
        // next call retries the server.
        val response = studentRestApi.getWifiMembership().awaitResponse()
        return when (response.code()) {
            HTTP_OK -> checkNotNull(response.body()).also {
                wifiMembership = it
                lastDeviceId = curDeviceId
            }
            HTTP_NO_CONTENT -> {
                wifiMembership = null
                lastDeviceId = curDeviceId
                throw MembershipNotFoundException()
            }
            else -> throw HttpException(response)
        }
    }

    /**
     * Reads only the stored profile with no network call, and sets the grade user property on
     * every non-null read.
     */
    override fun getMe2(): MeModel? {
        return mePreferences.getMe()?.also {
            setupGradeUserProperty(it)
        }
    }

    override fun clearSession() {
    }

    override fun editNickname(nickName: String): Single<Unit> {
        val params = mapOf("nickname" to nickName)
        return studentRestApi.editNickname(params)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only non-null fields are sent, so an update with every field null sends an empty map. Grade
     * and school pass through toInt() before becoming strings, and the study message has
     * whitespace trimmed from both ends.
     */
    override fun updateProfile(newProfile: ProfileUpdate): Observable<MeModel> {
        val params = HashMap<String, String>().apply {
            newProfile.grade?.let {
                this["grade"] = it.toInt().toString()
            }

            newProfile.school?.let {
                this["school"] = it.toInt().toString()
            }

            newProfile.profileImageKey?.let {
                this["profile_image_key"] = it
            }

            newProfile.studyMessage?.let {
                this["study_message"] = it.trimStart().trimEnd()
            }

            newProfile.nickname?.let {
                this["nickname"] = it
            }
        }
        // A failed update becomes false, and flatMap then emits an error. Otherwise getMe runs and
        // emits the server's current profile.
        return studentRestApi.updateProfile(params)
            .subscribeOn(Schedulers.io())
            .toSingleDefault(true)
            .onErrorReturnItem(false)
            .toObservable()
            .flatMap { updated ->
                if (!updated) return@flatMap Observable.error<MeModel>(Exception("Profile update failed"))
                // This is the server fetch, not getMe(), so the stored profile is always replaced
                // even if it is still fresh.
                studentRestApi.getMe()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { me ->
                        mePreferences.update(me)
                        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
                            sendRegistrationToServer(it.token)
                        }
                        setupGradeUserProperty(me)
                    }
                    .toObservable()
            }
    }

    override fun getAbuConfiguration(): Single<AbuConfiguration> {
        return studentRestApi.getAbuConfiguration()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateAbuConfiguration(abuConfiguration: AbuConfiguration): Completable {
        return studentRestApi.updateAbuConfiguration(abuConfiguration)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMeConfiguration(): Single<MeConfiguration> {
        return studentRestApi.getMeConfiguration()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun updateMeConfiguration(meConfiguration: MeConfiguration): Completable {
        return studentRestApi.updateMeConfiguration(meConfiguration.saveSearchHistory)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null response text or blank text such as "   " becomes an empty string; any other text is
     * passed through unchanged.
     */
    override fun checkNicknameChangePeriod(): Single<String> {
        return studentRestApi.checkNicknameChangePeriod()
            .subscribeOn(Schedulers.io())
            .flatMap {
                if (it?.text.isNullOrBlank()) {
                    Single.just("")
                } else {
                    Single.just(it?.text)
                }
            }
    }

    override fun getCameraSampleData(imgVersion: Int): Single<CameraSample> {
        return studentRestApi.getCameraSampleData(imgVersion)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The local environment is written before the request, so the local value stays even if the
     * server call fails.
     */
    override fun updateEnvironmentData(policyKey: String, value: String): Completable {
        val environmentData = HashMap<String, String>()
        environmentData["policy_key"] = policyKey
        environmentData["value"] = value
        meEnvironment.put(policyKey, value)
        return studentRestApi.updateEnvironmentData(environmentData)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getReviewState(): Single<ReviewState> {
        // The locally stored status string is tried first and is only kept when toReviewState
        // gives a non-null state.
        val reviewStateFromLocal = meEnvironment["review_pop_up_status"]?.toReviewState()
        return if (reviewStateFromLocal != null) {
            Single.just(reviewStateFromLocal)
        } else {
            studentRestApi.getEnvironmentData("review_pop_up_status")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { jsonObject ->
                    if (jsonObject.has("review_pop_up_status")) {
                        meEnvironment.put("review_pop_up_status", jsonObject["review_pop_up_status"].asString)
                        Single.just(jsonObject["review_pop_up_status"].asString.toReviewState())
                    } else {
                        // A missing key is not cached, so later calls ask the server again.
                        Single.just(ReviewState.NEVER_REVIEWED)
                    }
                }
        }
    }

    override fun getFreeQuestionType(): Single<FreeQuestionType> {
        return studentRestApi.getFreeQuestionType()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Used up means maxCount minus count equals 0, with a null count read as 0. For example,
     * maxCount 3 and count 3 gives true, and a null maxCount always gives false.
     */
    override fun isFreeQuestionUsedUp(): Single<Boolean> {
        return studentRestApi.getFreeQuestionType()
            .subscribeOn(Schedulers.newThread())
            .map {
                it.maxCount?.minus(it.count ?: 0) == 0
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    @SuppressLint("CheckResult")
    override fun sendRegistrationToServer(token: String?) {
        // Nothing is sent without both an FCM token and an auth token.
        if (token == null || authTokenManager.token == null) {
            Timber.d("Can't send token to server. $token")
        } else {
            if (localStore.fcmToken == token) {
                return
            }
            // The token is stored only after the server accepts it, so a failed post is tried
            // again on the next call; errors are ignored.
            deviceRestApi.postFcm(deviceId, token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    localStore.fcmToken = token
                }, {
                    // Do nothing
                })
        }
    }

    /**
     * Sends at most one log request in a throttle window, and only when a profile is stored.
     */
    override fun logMe() {
        mePreferences.getMe() ?: return
        val timeStr = localStore.preferences.getString("last_log_time", "2017-10-25 00:00:00")
        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault())
        // If the stored time cannot be parsed, lastCalledDate is null and the throttle is skipped.
        val lastCalledDate = try {
            sdf.parse(timeStr)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (lastCalledDate != null) {
            // Integer division rounds down, so 119 minutes gives 1 and returns early; the request
            // only goes out after a full two hours.
            val diffInHours = (getCurrentTimeMillisGMT() - lastCalledDate.time) / (60 * 60 * 1000)
            if (diffInHours <= 1) {
                return
            }
        }
        // The time is stored before the request, so a failed request still starts a new throttle
        // window.
        localStore.preferences.edit {
            putString("last_log_time", SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(Date()))
        }
        studentRestApi.logMe()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                /* Do nothing */
            }, {
                /* Do nothing */
            })
    }

    /**
     * Clears the profile, settings, cache, coin and environment stores synchronously, then returns
     * an already-completed Completable.
     */
    override fun logout(): Completable {
        deleteMeInfo()
        deleteCoin()
        meEnvironment.clear()
        return Completable.complete()
    }

    /**
     * Runs the same steps as logout.
     */
    override fun clearUserData(): Completable {
        deleteMeInfo()
        deleteCoin()
        meEnvironment.clear()
        return Completable.complete()
    }

    /**
     * Each edit commits when its block ends, so the nested edits commit cache first, then
     * settings, then profile. Each commit is synchronous. Clearing the profile removes updated_at,
     * so the next getMe calls the server.
     */
    override fun deleteMeInfo() {
        mePreferences.profilePreferences.edit(commit = true) {
            clear()
            mePreferences.settingsPreferences.edit(commit = true) {
                clear()
                mePreferences.cachePreferences.edit(commit = true) {
                    clear()
                }
            }
        }
    }

    /**
     * Removes the stored balance, so the next getMyAvailableCoin or getMyAvailableCoinFlow reads
     * from the server.
     */
    override fun deleteCoin() {
        mePreferences.coinPreferences.edit(commit = true) {
            clear()
        }
    }

    override fun registerEventNoticePush(): Completable {
        return studentRestApi.registerEventNoticePush()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Writes the same grade string to both the app's own property tracker and Firebase Analytics.
     */
    fun setupGradeUserProperty(me: MeModel) {
        UserPropertyTracker.setProperty("grade", me.grade.toString())
        FirebaseAnalytics.getInstance(context).run {
            val gradeStr = me.grade.toString()
            setUserProperty("grade", gradeStr)
        }
    }

    companion object {
        /**
         * Status codes checked by the membership lookups.
         */
        const val HTTP_OK = 200
        const val HTTP_NO_CONTENT = 204
        /**
         * Initial value of lastDeviceId.
         */
        const val EMPTY_DEVICE_ID = "-"
    }
}
