/*
 * Turns home tab interactions into analytics events through two sinks: direct calls on the
 * Firebase-qualified tracker, and screen-scoped calls on the view logger that always pass the home
 * tab screen name. Widget clicks and service intro events build their parameter pairs here from a
 * HomeWidgetLog and the shared key constants. Widget exposes add the item's position from
 * NewHomeWidgetItemLog and optional ad identifiers. Ad reporting is the only suspending call, and
 * its failures are only logged.
 */
package com.tortario.qanda.mainV2.home.logger

import com.tortario.premium.content.PremiumContentFirebaseLogger
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.usecase.ReportHomeAdUseCase
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.model.FirebaseLogType
import com.tortario.qanda.log.screen.GnbTabScreenName
import com.tortario.qanda.log.tracker.Tracker

import javax.inject.Inject
import logging.Logger

class HomeLogger @Inject constructor(
    getUserId: GetUserIdUseCase,
    premiumContentFirebaseLogger: PremiumContentFirebaseLogger,
    @FirebaseEvent private val tracker: Tracker,
    @AppsFlyerEvent val appsFlyerTracker: Tracker,
    private val viewLogger: ViewLogger,
    private val reportHomeAdUseCase: ReportHomeAdUseCase,
) {

    /**
     * Forwards the name and pairs unchanged to the Firebase tracker; the spread operator
     * re-expands the vararg so each pair arrives as its own argument.
     */
    fun logFirebaseEvent(name: String, vararg params: kotlin.Pair<String, Any?>) {
        tracker.logEventPairs(name, *params)
    }

    fun logScreenComponentView(
        screenComponentName: String,
        vararg pair: kotlin.Pair<String, Any?>
    ) {
        // Screen view for one component; the home tab screen name is fixed here, so callers pass
        // only the component name.
        viewLogger.logScreenEvent(
            GnbTabScreenName.HomeTabScreenName,
            screenComponentName,
            *pair
        )
    }

    /**
     * Same path as logFirebaseEvent: straight to the Firebase tracker with no added keys.
     */
    fun logEvent(name: String, vararg params: kotlin.Pair<String, Any?>) {
        tracker.logEventPairs(name, *params)
    }

    fun logSpecificEvent(
        screenComponentName: String,
        vararg pair: kotlin.Pair<String, Any?>
    ) {
        // Sends an expose through the view logger, the same call logScreenComponentEvent makes.
        viewLogger.logExpose(GnbTabScreenName.HomeTabScreenName, screenComponentName, *pair)
    }

    fun logSpecificEventClick(
        screenComponentName: String,
        vararg pair: kotlin.Pair<String, Any?>
    ) {
        viewLogger.logClick(GnbTabScreenName.HomeTabScreenName, screenComponentName, *pair)
    }

    fun logScreenComponentEvent(
        screenComponentName: String,
        vararg pair: kotlin.Pair<String, Any?>
    ) {
        viewLogger.logExpose(GnbTabScreenName.HomeTabScreenName, screenComponentName, *pair)
    }

    fun logHomeWidgetExpose(
        log: NewHomeWidgetItemLog,
        exposeType: FirebaseLogType.Expose,
        ad: HomeWidgetContents.Ad?,
    ) {
        // Per-item keys are built from the widget name, so a widget named quiz at item 2 of 5
        // sends quiz_index="2" and total_quiz_count="5". With a null ad, ad_id, request_uuid and
        // ad_uuid are sent as null values.
        viewLogger.logEvent(
            "expose",
            GnbTabScreenName.HomeTabScreenName,
            log.homeWidgetLog.name,
            "${WIDGET_ID}" to log.homeWidgetLog.id,
            "${WIDGET_TYPE}" to log.homeWidgetLog.type,
            "${WIDGET_INDEX}" to log.homeWidgetLog.index.toString(),
            "${AD_ID}" to ad?.adId,
            "${log.homeWidgetLog.name}_index" to log.index.toString(),
            "total_${log.homeWidgetLog.name}_count" to log.maxIndex.toString(),
            "${EXPOSE_TYPE}" to exposeType.name,
            "${REQUEST_UUID}" to ad?.requestUuid,
            "${AD_UUID}" to ad?.adUuid,
        )
    }

    fun logHomeWidgetClick(
        log: HomeWidgetLog,
        profileContents: String,
        userName: String?,
        coinAmount: Long?
    ) {

        // object is the widget name with home_tab_ in front, so quiz becomes home_tab_quiz. A null
        // coinAmount is sent as the text "null" because Long?.toString() returns that, while a
        // null userName stays null.
        logFirebaseEvent(
            "click",
            kotlin.Pair(OBJECT, "${HOME_TAB_KEY}${log.name}"),
            kotlin.Pair(WIDGET_ID, log.id),
            kotlin.Pair(WIDGET_TYPE, log.type),
            kotlin.Pair(WIDGET_INDEX, log.index.toString()),
            kotlin.Pair(PROFILE_CONTENTS, profileContents),
            kotlin.Pair(USER_NAME, userName),
            kotlin.Pair(COIN_AMOUNT, coinAmount.toString())
        )
    }

    fun logServiceIntroClick(
        log: HomeWidgetLog,
        tabName: String,
        targetName: String,
        serviceName: String
    ) {
        // Ignores log.type and log.name: widget_type is always service_intro and the screen keys
        // are fixed, so only the id and index come from the log.
        logFirebaseEvent(
            "click",
            kotlin.Pair(SCREEN_NAME, HOME_TAB),
            kotlin.Pair(SCREEN_COMPONENT_NAME, SERVICE_INTRO_KEY),
            kotlin.Pair(WIDGET_ID, log.id),
            kotlin.Pair(WIDGET_TYPE, SERVICE_INTRO_KEY),
            kotlin.Pair(WIDGET_INDEX, log.index.toString()),
            kotlin.Pair(WIDGET_TAB_NAME, tabName),
            kotlin.Pair(TARGET_NAME, targetName),
            kotlin.Pair(SERVICE_NAME, serviceName)

        )
    }

    fun logServiceIntroExpose(log: HomeWidgetLog, tabName: String, serviceName: String) {
        // Uses the same fixed keys as the click, but without target_name.
        logFirebaseEvent(
            "expose",
            kotlin.Pair(SCREEN_NAME, HOME_TAB),
            kotlin.Pair(SCREEN_COMPONENT_NAME, SERVICE_INTRO_KEY),
            kotlin.Pair(WIDGET_ID, log.id),
            kotlin.Pair(WIDGET_TYPE, SERVICE_INTRO_KEY),
            kotlin.Pair(WIDGET_INDEX, log.index.toString()),
            kotlin.Pair(WIDGET_TAB_NAME, tabName),
            kotlin.Pair(SERVICE_NAME, serviceName)
        )
    }

    suspend fun reportViewAdButton(name: ScreenName, ad: HomeWidgetContents.Ad, isNoCache: Boolean) {
        // Any exception from the use case is caught and logged, so the caller's coroutine carries
        // on as if the report had succeeded.
        runCatching {
            reportHomeAdUseCase(name, ad, isNoCache)
        }.onFailure {
            Logger.e(it)
        }
    }

    /**
     * Parameter keys shared by every event built in this class.
     */
    companion object {
        private const val AD_ID = "ad_id"
        private const val AD_UUID = "ad_uuid"
        private const val REQUEST_UUID = "request_uuid"
        private const val EXPOSE_TYPE = "expose_type"
        private const val OBJECT = "object"
        private const val WIDGET_ID = "widget_id"
        private const val WIDGET_TYPE = "widget_type"
        private const val WIDGET_INDEX = "widget_index"
        private const val WIDGET_TAB_NAME = "widget_tab_name"
        private const val PROFILE_CONTENTS = "profile_contents"
        private const val USER_NAME = "user_name"
        private const val COIN_AMOUNT = "coin_amount"
        private const val HOME_TAB = "home_tab"
        private const val HOME_TAB_KEY = "home_tab_"
        private const val SCREEN_NAME = "screen_name"
        private const val SCREEN_COMPONENT_NAME = "screen_component_name"
        private const val SERVICE_NAME = "service_name"
        private const val TARGET_NAME = "target_name"
        private const val SERVICE_INTRO_KEY = "service_intro"
    }
}
