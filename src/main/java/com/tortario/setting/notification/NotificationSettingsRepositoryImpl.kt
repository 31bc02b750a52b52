/*
 * Keeps notification preferences in two places at once: a local NotificationSettings store and one
 * StateFlow per option, which callers observe through the getters. At construction each flow
 * starts from a stored value. loadAllNotificationSettings fetches the general flags and then the
 * marketing consent from the server, and writes each received value to the store and to its flow.
 * Each toggle setter first sends a request and waits for it. Only after that call returns does it
 * update the store and the flow, so an exception from the awaited call skips those local writes.
 * Display and sort options never touch the network.
 */
package com.tortario.setting.notification

import app.core.domain.repository.NotificationSettingsRepository
import app.core.data.remote.notification.MarketingConsent
import app.core.data.remote.notification.NotificationSettingsResponse
import app.core.network.api.setting.request.NotificationSettingsRequest

import com.tortario.qanda.data.model.NotificationSettings
import com.tortario.qanda.data.model.NotificationSettings.Option
import com.tortario.qanda.data.network.NotificationRestApi

import io.reactivex.plugins.RxJavaPlugins

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.spongycastle.math.ec.custom.sec.SecT239Field

class NotificationSettingsRepositoryImpl(
    private val settings: NotificationSettings,
    private val restApi: NotificationRestApi
) : NotificationSettingsRepository {
    /**
     * Each private MutableStateFlow is written only inside this class, and its paired StateFlow
     * field is what the getters hand out. Seeding from the store lets observers see persisted
     * values before any load has finished.
     */
    private val displayOption: MutableStateFlow<NotificationSettings.Option> =
        MutableStateFlow(settings.callOption)
    private val displayOptionFlow: StateFlow<NotificationSettings.Option> = RxJavaPlugins.s(displayOption)

    private val sortOption: MutableStateFlow<NotificationSettings.Option> =
        MutableStateFlow(settings.messageOption)
    private val sortOptionFlow: StateFlow<NotificationSettings.Option> = RxJavaPlugins.s(sortOption)

    /**
     * The eight boolean flows below are the values that updateNotificationSettings reads as its
     * defaults. They therefore have to stay current for later partial updates to resend the right
     * flags.
     */
    private val noticeOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isAnswerEnabled)
    private val noticeOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(noticeOn)
    private val answerOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isQuestionEnabled)
    private val answerOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(answerOn)
    private val supportOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isChatEnabled)
    private val supportOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(supportOn)

    private val shopOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isPushEnabled)
    private val shopOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(shopOn)

    private val quizOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isVibrationEnabled)
    private val quizOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(quizOn)
    private val timerOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isEmailEnabled)
    private val timerOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(timerOn)
    private val schoolMealOn: MutableStateFlow<Boolean> =
        MutableStateFlow(settings.isCommunityEnabled)
    private val schoolMealOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(schoolMealOn)
    private val communityOn: MutableStateFlow<Boolean> = MutableStateFlow(settings.isEventEnabled)
    private val communityOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(communityOn)

    /**
     * The two marketing flows are changed only by loadAllNotificationSettings and
     * setMarketingNotificationOn. They are not part of the eight-flag request.
     */
    private val marketingPushOn: MutableStateFlow<Boolean> =
        MutableStateFlow(settings.isEmailEnabled)
    private val marketingPushOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(marketingPushOn)

    private val marketingEmailOn: MutableStateFlow<Boolean> =
        MutableStateFlow(settings.isMarketingEnabled)
    private val marketingEmailOnFlow: StateFlow<Boolean> = RxJavaPlugins.s(marketingEmailOn)

    /**
     * The request always carries all eight flags. Each parameter defaults to its flow's current
     * value, so a caller overriding one flag resends the others unchanged. Example: with every
     * flag false, calling with quiz = true sends quiz = true plus seven false flags.
     */
    private suspend fun updateNotificationSettings(
        notice: Boolean = noticeOnFlow.value,
        answer: Boolean = answerOnFlow.value,
        support: Boolean = supportOnFlow.value,
        shop: Boolean = shopOnFlow.value,
        quiz: Boolean = quizOnFlow.value,
        timer: Boolean = timerOnFlow.value,
        schoolMeal: Boolean = schoolMealOnFlow.value,
        community: Boolean = communityOnFlow.value
    ) {
        // Suspends until the request call completes
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            SecT239Field.x(
                restApi.updateNotificationSettings(
                    NotificationSettingsRequest(
                        isNoticeEnabled = notice,
                        isAnswerEnabled = answer,
                        isSupportEnabled = support,
                        isShopEnabled = shop,
                        isQuizEnabled = quiz,
                        isTimerEnabled = timer,
                        isSchoolMealEnabled = schoolMeal,
                        isCommunityEnabled = community
                    )
                ),
                continuation
            )
        }
    }

    /**
     * Every getter returns the same StateFlow instance each time it is called, so collectors keep
     * receiving updates made by the load and the setters.
     */
    override fun getShopOn() = shopOnFlow

    override fun getNoticeOn() = noticeOnFlow

    /**
     * The two server calls run one after the other. If the first call throws, the second is never
     * made, and both marketing flows keep their earlier values.
     */
    override suspend fun loadAllNotificationSettings() {
        suspendCoroutineUninterceptedOrReturn<NotificationSettingsResponse> { continuation ->
            SecT239Field.x(restApi.getNotificationSettings(), continuation)
        }.let { response ->
            settings.isQuestionEnabled = response.isNoticeEnabled
            // Each field is written to the store before its flow. A collector that reacts to the
            // flow and then reads the store therefore sees the new value.
            noticeOn.value = response.isNoticeEnabled

            settings.isSoundEnabled = response.isAnswerEnabled
            answerOn.value = response.isAnswerEnabled

            settings.isMarketingEnabled = response.isSupportEnabled
            supportOn.value = response.isSupportEnabled

            settings.isChatEnabled = response.isShopEnabled
            shopOn.value = response.isShopEnabled

            settings.isAnswerEnabled = response.isQuizEnabled
            quizOn.value = response.isQuizEnabled

            settings.isEventEnabled = response.isTimerEnabled
            timerOn.value = response.isTimerEnabled

            settings.isPushEnabled = response.isSchoolMealEnabled
            schoolMealOn.value = response.isSchoolMealEnabled

            settings.isCommunityEnabled = response.isCommunityEnabled
            communityOn.value = response.isCommunityEnabled
        }
        // Marketing consent comes from its own endpoint and response type, separate from the eight
        // general flags.
        suspendCoroutineUninterceptedOrReturn<MarketingConsent> { continuation ->
            SecT239Field.x(restApi.getMarketingNotificationSettings(), continuation)
        }.let { response ->
            settings.isEmailEnabled = response.marketingPush
            marketingPushOn.value = response.marketingPush

            // Email consent updates only its flow here, and no store field is written for it in
            // this step.
            marketingEmailOn.value = response.marketingEmail
        }
    }

    override fun getAnswerOn() = answerOnFlow

    override fun getSupportOn() = supportOnFlow

    override fun getQuizOn() = quizOnFlow

    override fun getTimerOn() = timerOnFlow

    override fun getSchoolMealOn() = schoolMealOnFlow

    override fun getCommunityOn() = communityOnFlow

    override fun getMarketingPushOn() = marketingPushOnFlow

    override fun getMarketingEmailOn() = marketingEmailOnFlow

    /**
     * Both option getters expose flows that change only through the two setters below and are
     * never set by a server response.
     */
    override fun getDisplayOption() = displayOptionFlow

    override fun getSortOption() = sortOptionFlow

    /**
     * This setter has no network step, so the store and the flow change immediately and cannot
     * fail on a request.
     */
    override suspend fun setDisplayOption(option: Option) {
        settings.callOption = option
        displayOption.value = option
    }

    override suspend fun setSortOption(option: Option) {
        settings.messageOption = option
        sortOption.value = option
    }

    /**
     * The server call comes first. If it throws, the store and flow keep their old value, so the
     * UI does not show a toggle the server never accepted. The setters below follow the same
     * order, each overriding a single flag.
     */
    override suspend fun setNoticeNotificationOn(isOn: Boolean) {
        updateNotificationSettings(notice = isOn)
        settings.isQuestionEnabled = isOn
        noticeOn.value = isOn
    }

    override suspend fun setAnswerNotificationOn(isOn: Boolean) {
        updateNotificationSettings(answer = isOn)
        settings.isSoundEnabled = isOn
        answerOn.value = isOn
    }

    override suspend fun setSupportNotificationOn(isOn: Boolean) {
        updateNotificationSettings(support = isOn)
        settings.isMarketingEnabled = isOn
        supportOn.value = isOn
    }

    override suspend fun setShopNotificationOn(isOn: Boolean) {
        updateNotificationSettings(shop = isOn)
        settings.isChatEnabled = isOn
        shopOn.value = isOn
    }

    override suspend fun setQuizNotificationOn(isOn: Boolean) {
        updateNotificationSettings(quiz = isOn)
        settings.isAnswerEnabled = isOn
        quizOn.value = isOn
    }

    override suspend fun setTimerNotificationOn(isOn: Boolean) {
        updateNotificationSettings(timer = isOn)
        settings.isEventEnabled = isOn
        timerOn.value = isOn
    }

    override suspend fun setSchoolMealNotificationOn(isOn: Boolean) {
        updateNotificationSettings(schoolMeal = isOn)
        settings.isPushEnabled = isOn
        schoolMealOn.value = isOn
    }

    override suspend fun setCommunityNotificationOn(isOn: Boolean) {
        updateNotificationSettings(community = isOn)
        settings.isCommunityEnabled = isOn
        communityOn.value = isOn
    }

    /**
     * Both consent values are always sent together, so a caller changing only one must pass the
     * current value of the other, for example from getMarketingEmailOn().value. After the call
     * returns, both flows change, but only the push value is written to the store.
     */
    override suspend fun setMarketingNotificationOn(isPushOn: Boolean, isEmailOn: Boolean) {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            SecT239Field.x(
                restApi.updateMarketingNotificationSettings(
                    MarketingConsent(marketingPush = isPushOn, marketingEmail = isEmailOn)
                ),
                continuation
            )
        }
        settings.isEmailEnabled = isPushOn
        marketingPushOn.value = isPushOn
        marketingEmailOn.value = isEmailOn
    }
}
