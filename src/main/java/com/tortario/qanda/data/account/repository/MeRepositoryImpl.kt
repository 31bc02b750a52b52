/*
 * Implements MeRepository by combining remote account, student, coin and device APIs with local
 * stores: SharedPreferences-backed preferences, an environment store and a DataStore of UserCache.
 * The DataStore backs the observable user. getUserInfo fetches the account and writes it there.
 * meFlow maps each stored value to a User, and it loads one from the server when the store holds
 * its default value but an access token exists. Several profile updates send the change to the
 * server and then patch or refetch the cached copy so observers see it. The coin balance, review
 * state and push token each have their own small cache, checked by age or by change.
 */
package com.tortario.qanda.data.account.repository

import androidx.core.content.edit
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.account.model.AccountParentRequestBody
import com.tortario.qanda.data.account.model.AccountStudentRequestBody
import com.tortario.qanda.data.account.model.UserCache
import com.tortario.qanda.data.account.model.UserSerializer
import com.tortario.qanda.data.account.model.toUser
import com.tortario.qanda.data.account.model.toUserCache
import com.tortario.qanda.data.account.source.local.MeEnvironment
import com.tortario.qanda.data.account.source.local.MePreferences
import com.tortario.qanda.data.account.source.remote.AccountApi
import com.tortario.qanda.data.account.source.remote.MeRestApi
import com.tortario.qanda.data.account.source.remote.StudentApi
import com.tortario.qanda.data.account.source.remote.UserApi
import com.tortario.qanda.data.analytics.qandaLogger as logger
import com.tortario.qanda.data.app.source.remote.DeviceRestApi
import com.tortario.qanda.data.coin.source.remote.CoinApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.source.local.PermanentLocalStore
import com.tortario.qanda.data.common.util.FirebaseUtils
import com.tortario.qanda.domain.account.model.ActiveMembership
import com.tortario.qanda.domain.account.model.User
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.membership.model.MembershipModel
import com.tortario.qanda.domain.membership.model.MembershipStatus
import com.tortario.qanda.domain.review.model.ReviewState
import com.tortario.qanda.domain.review.model.fromString
import com.tortario.qanda.domain.school.model.UpdateSchoolInfo
import com.tortario.qanda.domain.student.model.MeConfiguration
import com.tortario.qanda.domain.student.model.SendableProfile
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Named
import timber.log.Timber
import retrofit2.await

class MeRepositoryImpl @Inject constructor(
    private val meRestApi: MeRestApi,
    private val studentApi: StudentApi,
    private val accountApi: AccountApi,
    private val coinApi: CoinApi,
    private val userApi: UserApi,
    private val mePreferences: MePreferences,
    private val meEnvironment: MeEnvironment,
    private val localStore: LocalStore,
    private val permanentLocalStore: PermanentLocalStore,
    private val deviceRestApi: DeviceRestApi,
    @Named("deviceId") private val deviceId: String,
    private val authTokenManager: AuthTokenManager,
    @FirebaseEvent private val firebaseTracker: Tracker,
    private val userDataStore: DataStore<UserCache>
) : MeRepository {

    companion object {
        /**
         * Seven days, or 604,800,000 ms. hasSchool uses it as the age limit for the VIEW_TIME_AD
         * stamp.
         */
        private val CACHE_EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(7)
        private const val KEY_REVIEW_POPUP_STATUS = "review_pop_up_status"
        private const val VIEW_TIME_AD = "time_view_ad"
        private const val KEY_FCM_TOKEN = "fcm_token"
        private const val KEY_LAST_LOG_TIME = "last_log_time"
        private const val EDU_STANDARD_SCHOOL_ID = "edu_standard_school_id"
    }

    override suspend fun getUserName(): String = studentApi.checkNicknameChangePeriod().await().text
    override suspend fun deleteAccount() {
        meRestApi.registerEventNoticePush().await()
    }
    override suspend fun getMemberships(): List<MembershipModel> = studentApi.getMembershipList().await()
    override suspend fun getMembershipStatus(): MembershipStatus = meRestApi.getNormalMembership().await()

    /**
     * A non-null local value returns at once without a request. Otherwise the server value is
     * fetched and saved locally so later calls stay offline. NEVER_REVIEWED is returned when the
     * server has no entry for the key.
     */
    override suspend fun loadProfile(): ReviewState {
        val localReviewState = meEnvironment.get()?.let { it.fromString() }
        Timber.d("localReviewState: $localReviewState")
        if (localReviewState != null) return localReviewState
        val items = meRestApi.getEnvironmentData(KEY_REVIEW_POPUP_STATUS).await()
        val state = items[KEY_REVIEW_POPUP_STATUS]?.let { value ->
            meEnvironment.put(KEY_REVIEW_POPUP_STATUS, value)
            value.fromString()
        }
        return state ?: ReviewState.NEVER_REVIEWED
    }

    /**
     * commit = true writes the cleared preferences synchronously rather than in the background.
     */
    override fun clearUser() = mePreferences.mePreferences.edit(commit = true) { clear() }

    /**
     * The server is asked only while the stored flag is true, and it defaults to true. Once the
     * server answers false, that false is stored, so every later call returns false without a
     * request.
     */
    override suspend fun isPremium(): Boolean {
        val isFirstUser = localStore.getBoolean("is_first_user", true)
        if (isFirstUser) {
            val result = meRestApi.isFirstUser().await()
            localStore.putBoolean("is_first_user", result)
            return result
        }
        return false
    }

    /**
     * Uses the observed user if there is one, otherwise fetches it. Any failure defaults to true,
     * which stores is_coppa_target as false.
     */
    override suspend fun refreshUser() {
        runCatching {
            meFlow.value?.olderThanFourteen
                ?: getUserInfo().olderThanFourteen
        }.getOrDefault(true).also {
            permanentLocalStore.putBoolean("is_coppa_target", !it)
        }
    }

    /**
     * The nested edit stamps the current time under VIEW_TIME_AD as its own asynchronous write,
     * separate from the committed "target" flag. hasSchool reads that stamp.
     */
    override fun clearSession() =
        mePreferences.mePreferences.edit(commit = true) {
            putBoolean("target", true)
            val now = System.currentTimeMillis()
            mePreferences.mePreferences.edit { putLong(VIEW_TIME_AD, now) }
        }

    /**
     * Clears the coin cache, so the next getCoin call goes to the server.
     */
    override fun resetCache() =
        mePreferences.myCoinPreferences.edit(commit = true) { clear() }

    override fun observeUser(): StateFlow<User?> = meFlow

    override suspend fun getStarterPackStatus() = meRestApi.getStarterPack().await()

    override suspend fun updateNickname(value: String) {
        val body = hashMapOf(
            "policy_key" to KEY_REVIEW_POPUP_STATUS,
            "value" to value
        )
        // The local value is written before the request, so a failed request still leaves the new
        // value stored locally.
        meEnvironment.put(KEY_REVIEW_POPUP_STATUS, value)
        meRestApi.updateEnvironmentData(body).await()
    }

    /**
     * Resets the user DataStore first, then clears both preference files and the environment
     * store. resendEmail runs the same sequence.
     */
    override suspend fun syncUser() {
        clearCache()
        clearUser()
        resetCache()
        meEnvironment.clear()
    }

    override suspend fun updateGrade(grade: Int) {
        meRestApi.updateStudentProfile(AccountStudentRequestBody(grade = grade)).await()
        // The cached grade changes only after the server call succeeds, because await throws on
        // failure.
        userDataStore.updateData { user -> user.copy(grade = grade) }
    }

    /**
     * Returns true when no stamp exists or the stamp is too old. For example, a stamp eight days
     * old gives 691,200,000 ms, which is more than 604,800,000, so the result is true.
     */
    override fun hasSchool(): Boolean {
        return mePreferences.mePreferences.getLong(VIEW_TIME_AD, 0).let {
            it == 0L || System.currentTimeMillis() - it > CACHE_EXPIRY_MILLIS
        }
    }

    override suspend fun updateSchoolInfo(info: UpdateSchoolInfo) {
        meRestApi.updateStudentProfile(AccountStudentRequestBody(
            grade = info.grade,
            schoolId = info.schoolId,
            classId = info.classId,
            classStatus = info.classStatus,
        )).await()
    }

    /**
     * Throws IllegalStateException when no user has been observed yet.
     */
    override fun getUserId(): Int = checkNotNull(meFlow.value).userId

    override suspend fun isAgreed(): Boolean {
        meRestApi.isFirstQuestionUser().await().apply {
            return first == 1
        }
    }

    override suspend fun getConfiguration(): MeConfiguration = studentApi.getMeConfiguration().await()

    override suspend fun getMeInfo() = userApi.getCameraSampleData(2).await()

    /**
     * Sends only the fields that are not null, with studyMessage trimmed. It then refetches
     * through getUserInfo, which also refreshes the DataStore.
     */
    override suspend fun updateProfile(profile: SendableProfile): User {
        meRestApi.updateProfile(hashMapOf<String, String>().apply {
            profile.grade?.let { this["grade"] = it.toString() }
            profile.school?.let { this["school"] = it.toString() }
            profile.profileImageKey?.let { this["profile_image_key"] = it }
            profile.studyMessage?.let { this["study_message"] = it.trim() }
            profile.nickname?.let { this["nickname"] = it }
        }).await()
        return getUserInfo()
    }

    override suspend fun setSchoolId(schoolId: Int?) {
        meRestApi.updateStudentProfile(AccountStudentRequestBody(schoolId = schoolId)).await()
    }

    override suspend fun updateConfiguration(configuration: MeConfiguration) {
        studentApi.updateMeConfiguration(configuration).await()
    }

    override suspend fun getSchoolId(): Int {
        meRestApi.checkSchoolChange().await().apply {
            // A null remainingDays is reported as 0.
            return remainingDays ?: 0
        }
    }

    override suspend fun resendEmail() {
        clearCache()
        clearUser()
        resetCache()
        meEnvironment.clear()
    }

    override suspend fun getMembershipList(): List<MembershipModel> {
        return  studentApi.getWorkbookMembershipList().await()
    }

    /**
     * Each call also syncs the push token and sets the analytics user id and the grade and school
     * properties.
     */
    override suspend fun getUserInfo(): User {
        val dto = accountApi.me().await()
        // updateData returns the value it stored, so the User is built from the cached form, and
        // this write makes meFlow emit.
        val dataStore = userDataStore.updateData { dto.toUserCache() }
        val user = dataStore.toUser()
        setPhone(FirebaseUtils.requestFirebaseInstanceIdToken())
        logger.setUserId(user.userId.toString())
        firebaseTracker.setUserProperty("grade", user.grade.toString())
        firebaseTracker.setUserProperty(EDU_STANDARD_SCHOOL_ID, user.school?.id?.toString())
        return user
    }


    override suspend fun setPhone(token: String?) {
        // Nothing is sent without a token or without a signed-in session.
        if (token == null || authTokenManager.getAccessToken() == null) {
            Timber.d("Can't send token to server. $token")
            return
        }
        // Have we already sent this token?
        val tokenFromServer = localStore.getString(KEY_FCM_TOKEN, null)
        // The token is stored only after the post succeeds. A failed post leaves the old value, so
        // the next call tries again.
        if (tokenFromServer != token) {
            deviceRestApi.postFcm(deviceId, token).await()
            localStore.putString(KEY_FCM_TOKEN, token)
        }
    }


    /**
     * A parent's name goes to the parent profile endpoint and anyone else's to the nickname
     * endpoint. Either way the cached nickname is then updated.
     */
    override suspend fun updateAgreement(nickname: String, isParent: Boolean) {
        if (isParent) meRestApi.updateParentProfile(AccountParentRequestBody(realName = nickname)).await()
        else meRestApi.editNickname(mapOf("nickname" to nickname)).await()
        userDataStore.updateData { user ->
            user.copy(nickname = nickname)
        }
    }

    override suspend fun getSchoolInfo() {
        userDataStore.updateData { userCache ->
            userCache.copy(annualProfileUpdateConfigId = null)
        }
    }

    /**
     * Cached coins are valid for 3 days (259,200,000 ms) after updated_at. For example, a value
     * saved 2 days ago is returned, but one saved 4 days ago falls through to the wallet request.
     */
    override suspend fun getCoin(force: Boolean): Long {
        val prefs = mePreferences.myCoinPreferences
        val timeNow = System.currentTimeMillis()
        val cache = if (
            prefs.contains("coin") &&
            ((prefs.getLong("updated_at", 0) + 3 * 24 * 60 * 60 * 1000) >= (timeNow))
        ) {
            prefs.getLong("coin", 0)
        } else null

        // A stale, missing or negative cached value, or force, triggers a fetch. The fetched total
        // and the current time are then saved.
        return if (cache == null || cache < 0 || force) {
            coinApi.getWallet().await().totalCoin.toLong().also {
                prefs.edit {
                    putLong("coin", it)
                    putLong("updated_at", System.currentTimeMillis())
                }
            }
        } else cache
    }

    override suspend fun getActiveMembership() = meRestApi.getActiveMembership().await().run { ActiveMembership(title, isIapProduct) }

    override fun logout() {
        localStore.putBoolean("is_first_question_user", false)
    }

    override suspend fun getProfile(): Pair<Boolean, Long> {
        meRestApi.getFirstQuestionData().await().let {
            return Pair(it.first == 1, it.startAt)
        }
    }

    /**
     * Logs account access at most about every two hours, and only while a user is observed.
     */
    override suspend fun withdraw() {
        meFlow.value ?: return

        val lastTime = localStore.preferences.getString(
            KEY_LAST_LOG_TIME,
            "2017-10-25 00:00:00"
        )
        val dateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault())
        // A string that does not match the pattern makes parse throw. prevDate then becomes null
        // and the access is logged.
        val prevDate = runCatching { dateFormat.parse(lastTime) }.getOrElse {
            it.printStackTrace()
            null
        }

        // Whole hours come from integer division. For example, 90 minutes gives 1 and is skipped,
        // while 120 minutes gives 2 and is logged.
        if (prevDate == null || (Date().time - prevDate.time) / (1000 * 60 * 60) > 1) {
            // Failures are swallowed. Because the time is saved only after the call succeeds, the
            // next call retries.
            runCatching {
                accountApi.accessLog().await()
                localStore.preferences.edit { putString(KEY_LAST_LOG_TIME, dateFormat.format(Date())) }
            }
        }
    }

    override suspend fun updatePassword(password: String, codeId: String) {
        meRestApi.updateParentProfile(AccountParentRequestBody(
            codeId = codeId,
            countryCode = "82",
            nationalNumber = password,
        )).await()
    }

    /**
     * Replaces the stored value with a freshly constructed UserCache.
     */
    private suspend fun clearCache() {
        userDataStore.updateData { UserCache() }
    }

    /**
     * Comparing against the serializer's default value is what decides whether a stored value
     * counts as a user.
     */
    private val meFlow: StateFlow<User?> = userDataStore.data
        // The serializer's default value (a cleared or never-filled store) is no user. Without one but with a
        // token, the user is loaded; a failure is logged and yields null.
        .map { if (it == UserSerializer.defaultValue) null else it.toUser() }
        .map { it ?: if (authTokenManager.getAccessToken() != null) runCatching { getUserInfo() }.getOrElse { Timber.e(it); null } else null }
        .stateIn(
            scope = ProcessLifecycleOwner.get().lifecycleScope,
            started = SharingStarted.Eagerly,
            initialValue = runBlocking {
                try {
                    // Gives up after 500 ms and starts from null, and an error also yields null. A
                    // later DataStore emission then supplies the user.
                    withTimeoutOrNull(500) {
                        getUserInfo()
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }
        )

}
