/*
 * Turns home-tab UI events into named analytics events with string parameters: banner views and
 * clicks, widget clicks and exposures, and service-intro clicks and exposures. Each log method
 * sends through logEvent to the tracker qualified with @FirebaseEvent. The widget-expose and
 * service-intro methods also send a matching event to the @MixpanelEvent tracker, moving the
 * "object" or screen information into the event name. updateSessionId writes a session id into
 * PremiumContentFirebaseLogger. Quick-button ad views are reported through a repository in a
 * suspending call instead.
 */
package com.tortario.qanda.mainV2.home.logger

import com.tortario.premium.content.PremiumContentFirebaseLogger
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.domain.home.usecase.ReportViewAdQuickButtonUseCase
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.AdjustEvent
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.model.FirebaseLogType
import com.tortario.qanda.log.model.MixpanelEvent
import com.tortario.qanda.log.tracker.Tracker
import javax.inject.Inject
import logging.logReport

class HomeFirebaseLogger @Inject constructor(
    private val meRepository: MeRepository,
    private val premiumContentFirebaseLogger: PremiumContentFirebaseLogger,
    @FirebaseEvent private val tracker: Tracker,
    @MixpanelEvent private val mixpanelTracker: Tracker,
    @AdjustEvent private val adjustTracker: Tracker,
    private val viewLogger: ViewLogger,
    private val reportViewAdQuickButtonUseCase: ReportViewAdQuickButtonUseCase,
) {

    /**
     * Builds "<studentId>-<epochMillis>", so id 42 at millis 5000 gives "42-5000". When
     * loadStudent returns null, the template renders "null-<millis>", so a session id is still
     * set.
     */
    fun updateSessionId() {
        premiumContentFirebaseLogger.sessionId = "${meRepository.loadStudent()?.id}-${System.currentTimeMillis()}"
    }

    /**
     * Thin pass-through to the Firebase-qualified tracker; every parameter must already be a
     * String, so callers convert numbers with toString.
     */
    fun logEvent(name: String, vararg params: Pair<String, String>) {
        tracker.logEvent(name, *params)
    }

    /**
     * uuid joins screenName and index with no separator, so screenName "home" and index "3" give
     * "home3"; max_index takes screenCount as-is.
     */
    fun logBannerView(item: HomeContentLogItem) {
        logEvent(
            "widget", "widget_id" to item.widgetId.toString(),
            "sort" to item.sort.toString(),
            "action" to "banner_view",
            "banner_id" to item.adId.toString(),
            "max_index" to item.screenCount,
            "index" to item.index,
            "uuid" to "${item.screenName}${item.index}",
            "tab_place" to "home_tab"
        )
    }

    /**
     * Same parameters as logBannerView with action banner_click, plus post_link.
     */
    fun logBannerClick(item: HomeContentLogItem) {
        logEvent(
            "widget", "widget_id" to item.widgetId.toString(),
            "sort" to item.sort.toString(),
            "action" to "banner_click",
            "banner_id" to item.adId.toString(),
            "max_index" to item.screenCount,
            "index" to item.index,
            "uuid" to "${item.screenName}${item.index}",
            "post_link" to item.postUrl,
            "tab_place" to "home_tab"
        )
    }

    /**
     * price is nullable and converted with toString, so a missing price is logged as the text
     * "null" rather than omitted.
     */
    fun logWidgetClick(
        log: NewHomeWidgetsLog,
        title: String,
        name: String,
        price: Long?
    ) {
        logEvent(
            "click",
            "object" to "home_tab_${log.widgetName}",
            "widget_id" to log.widgetId,
            "widget_type" to log.widgetType,
            "widget_index" to log.widgetIndex.toString(),
            "profile_contents" to title,
            "user_name" to name,
            "coin_amount" to price.toString()
        )
    }

    /**
     * Parameter keys are built from widgetName, so widgetName "tutor" yields tutor_item_id,
     * tutor_index and total_tutor_count; tutor_item_id carries itemIndex.
     */
    fun logWidgetExpose(log: NewHomeWidgetItemLog, expose: FirebaseLogType.Expose) {
        logEvent(
            "expose",
            "object" to "home_tab_${log.widgetLog.widgetName}",
            "widget_id" to log.widgetLog.widgetId,
            "widget_type" to log.widgetLog.widgetType,
            "widget_index" to log.widgetLog.widgetIndex.toString(),
            "${log.widgetLog.widgetName}_item_id" to log.itemIndex.toString(),
            "${log.widgetLog.widgetName}_index" to log.orderIndex.toString(),
            "total_${log.widgetLog.widgetName}_count" to log.totalItemCount.toString(),
            "expose_type" to expose.key
        )

        // Mixpanel gets the same properties minus "object", with the widget name moved into the
        // event name, for example expose_home_tab_tutor.
        mixpanelTracker.logEventWithProperties(
            "expose_home_tab_${log.widgetLog.widgetName}",
            mapOf(
                "widget_id" to log.widgetLog.widgetId,
                "widget_type" to log.widgetLog.widgetType,
                "widget_index" to log.widgetLog.widgetIndex.toString(),
                "${log.widgetLog.widgetName}_item_id" to log.itemIndex.toString(),
                "${log.widgetLog.widgetName}_index" to log.orderIndex.toString(),
                "total_${log.widgetLog.widgetName}_count" to log.totalItemCount.toString(),
                "expose_type" to expose.key
            )
        )
    }

    suspend fun reportViewAdQuickButton(ad: HomeWidgetContents.HomeTopQuickButtonItem.Ad, isVisible: Boolean) {
        // Calls the repository held by the use case. Any Throwable it raises is passed to
        // logReport and not rethrown, so a failed report does not fail the caller.
        try {
            reportViewAdQuickButtonUseCase.repository.reportViewAdQuickButton(ad, isVisible)
        } catch (e: Throwable) {
            e.logReport()
        }
    }

    fun logServiceIntroClick(
        log: NewHomeWidgetsLog,
        widgetTabName: String,
        targetName: String,
        name: String
    ) {
        // widget_type is fixed to "service_intro" rather than taken from log.widgetType, and only
        // the Firebase event carries screen_name and screen_component_name.
        logEvent(
            "click",
            "screen_name" to "home_tab",
            "screen_component_name" to "service_intro",
            "widget_id" to log.widgetId,
            "widget_type" to "service_intro",
            "widget_index" to log.widgetIndex.toString(),
            "widget_tab_name" to widgetTabName,
            "target_name" to targetName,
            "service_name" to name
        )

        mixpanelTracker.logEventWithProperties(
            "click_home_tab_service_intro",
            mapOf(
                "widget_id" to log.widgetId,
                "widget_type" to "service_intro",
                "widget_index" to log.widgetIndex.toString(),
                "widget_tab_name" to widgetTabName,
                "target_name" to targetName,
                "service_name" to name
            )
        )
    }

    fun logServiceIntroExpose(
        log: NewHomeWidgetsLog,
        widgetTabName: String,
        name: String
    ) {
        // Mirrors logServiceIntroClick without target_name, under the event names expose and
        // expose_home_tab_service_intro.
        logEvent(
            "expose",
            "screen_name" to "home_tab",
            "screen_component_name" to "service_intro",
            "widget_id" to log.widgetId,
            "widget_type" to "service_intro",
            "widget_index" to log.widgetIndex.toString(),
            "widget_tab_name" to widgetTabName,
            "service_name" to name
        )

        mixpanelTracker.logEventWithProperties(
            "expose_home_tab_service_intro",
            mapOf(
                "widget_id" to log.widgetId,
                "widget_type" to "service_intro",
                "widget_index" to log.widgetIndex.toString(),
                "widget_tab_name" to widgetTabName,
                "service_name" to name
            )
        )
    }
}
