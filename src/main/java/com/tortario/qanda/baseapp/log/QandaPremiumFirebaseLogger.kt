/*
 * Sends analytics events under one shared event name through the injected tracker, each carrying
 * an action plus properties read from a single mutable params object. Setter methods write
 * paywall, search and video context into that object, and later log calls read it at call time, so
 * context must be set before logging for it to appear. Log methods add optional search and
 * solution ids depending on the stored entry point. Most of them drop null-valued pairs before
 * handing everything to logRawEvent.
 */
package com.tortario.qanda.baseapp.log

import logging.Logger as DebugLog

import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.model.MixpanelEvent
import com.tortario.qanda.log.tracker.Tracker

class QandaPremiumFirebaseLogger constructor(
    @FirebaseEvent private val tracker: Tracker,
    @MixpanelEvent private val mixpanelTracker: Tracker,
) : PremiumFirebaseLogger {
    /**
     * Setters change this instance in place instead of replacing it; every log method reads its
     * current values at the moment of the call.
     */
    private var params: QandaPremiumFirebaseLoggerParams =
        QandaPremiumFirebaseLoggerParams()

    /**
     * Writes the params to the debug log on every call, and log methods call it many times per
     * event, so one event prints many debug lines.
     */
    fun getParams(): QandaPremiumFirebaseLoggerParams {
        DebugLog.log("Params : $params")
        return params
    }

    /**
     * Pairs go to the tracker exactly as given, nulls included; filtering is up to each caller.
     */
    fun logRawEvent(eventName: String, vararg additionalPairs: Pair<String, Any?>) {
        tracker.track(
            eventName,
            *additionalPairs,
        )
    }

    fun logActionEvent(action: String) {
        logRawEvent(EVENT_NAME, EVENT_ACTION to action)
    }

    fun logPremiumEvent(
        action: String,
        vararg properties: Pair<String, Any?>,
    ) {
        // isTrial defaults to true, so events report trial until some caller sets it to false.
        val type = if (getParams().isTrial) TYPE_TRIAL else TYPE_REGULAR
        val defaultProperties = mutableListOf<Pair<String, Any?>>(
            EVENT_ACTION to action,
            EXTRA_FROM to getParams().enteredFrom,
            EXTRA_UUID to getParams().paywallEnterUuid,
            EXTRA_FROM_CONTENT_ID to getParams().fromContentId,
            EXTRA_FROM_PROMOTION_ID to getParams().fromPromotionId,
            EXTRA_TYPE to type,
        )
        // No EnteredFrom constant starts with this prefix, so this branch only runs when
        // enteredFrom was written as a raw string on the params.
        val isSrw = getParams().enteredFrom.startsWith("srw_")
        if (isSrw) {
            defaultProperties.addAll(
                arrayOf(
                    EXTRA_OCR_SEARCH_REQUEST_ID to getParams().ocrSearchRequestId,
                    EXTRA_QBASE_QUESTION_ID to getParams().qBaseQuestionId,
                    EXTRA_QBASE_BOOK_BASE_ID to getParams().newBaseHashId,
                    EXTRA_SOLUTION_TYPE to getParams().solutionType,
                ),
            )
        }
        // None of these values start with the srw_ prefix, so the four ids are added at most once
        // per event.
        when (getParams().enteredFrom) {
            EnteredFrom.PLAYER_BANNER.value,
            EnteredFrom.PREMIUM_BANNER.value,
            EnteredFrom.PREMIUM_CVR_PAGE.value,
            EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
            EnteredFrom.SEARCH_RESULT.value,
            EnteredFrom.SEARCH_HISTORY.value,
            EnteredFrom.IMAGE_SOLUTION.value,
            -> defaultProperties.addAll(
                arrayOf(
                    EXTRA_OCR_SEARCH_REQUEST_ID to getParams().ocrSearchRequestId,
                    EXTRA_QBASE_QUESTION_ID to getParams().qBaseQuestionId,
                    EXTRA_QBASE_BOOK_BASE_ID to getParams().newBaseHashId,
                    EXTRA_SOLUTION_TYPE to getParams().solutionType,
                ),
            )
            else -> Unit // Do nothing
        }

        // A caller property whose key is already among the defaults does not replace it; both
        // pairs reach the tracker, defaults first, and any pair with a null value is dropped.
        logRawEvent(
            EVENT_NAME,
            *(defaultProperties + properties).filter { it.second != null }.toTypedArray(),
        )
    }

    fun logPremiumEventWithDetails(
        action: String,
        speed: String? = null,
        elapsed: Long? = null,
        duration: Long? = null,
        solutionType: String? = null,
    ) {
        // elapsed, duration, solutionType and speed come from the arguments, not the params. For
        // example, with fresh params and only elapsed = 1200, the event carries action, type trial
        // and elapsed 1200.
        val type = if (getParams().isTrial) TYPE_TRIAL else TYPE_REGULAR
        val properties = listOf(
            EXTRA_TYPE to type,
            EXTRA_ENTRY_POINT to getParams().entryPoint,
            EXTRA_CREATOR_ID to getParams().creatorId,
            EXTRA_PAGE_NUM to getParams().pageNum,
            EXTRA_VIDEO_ID to getParams().videoId,
            EXTRA_OCR_SEARCH_REQUEST_ID to getParams().ocrSearchRequestId,
            EXTRA_QBASE_QUESTION_ID to getParams().qBaseQuestionId,
            EXTRA_QBASE_BOOK_BASE_ID to getParams().newBaseHashId,
            EXTRA_ELAPSED to elapsed,
            EXTRA_DURATION to duration,
            EXTRA_SOLUTION_TYPE to solutionType,
            EXTRA_SPEED to speed,
        )

        logRawEvent(
            EVENT_NAME,
            EVENT_ACTION to action,
            *properties.filter { it.second != null }.toTypedArray(),
        )
    }

    fun logEventWithExtras(action: String, suffix: String? = null, vararg properties: Pair<String, Any?>) {
        // A non-null suffix replaces the trial or regular value of the type property. Because
        // suffix comes before the vararg, callers passing extra properties must also give suffix
        // or use named arguments.
        val type = if (getParams().isTrial) TYPE_TRIAL else TYPE_REGULAR
        val defaultProperties = mutableListOf<Pair<String, Any?>>(
            EVENT_ACTION to action,
            EXTRA_FROM to getParams().enteredFrom,
            EXTRA_FROM2 to getParams().purchasedFrom,
            EXTRA_PERIOD to getParams().period,
            EXTRA_FROM_CONTENT_ID to getParams().fromContentId,
            EXTRA_FROM_PROMOTION_ID to getParams().fromPromotionId,
            EXTRA_TYPE to (suffix ?: type),
        )
        val isSrw = getParams().enteredFrom.startsWith("srw_")
        if (isSrw) {
            defaultProperties.addAll(
                arrayOf(
                    EXTRA_OCR_SEARCH_REQUEST_ID to getParams().ocrSearchRequestId,
                    EXTRA_QBASE_QUESTION_ID to getParams().qBaseQuestionId,
                    EXTRA_QBASE_BOOK_BASE_ID to getParams().newBaseHashId,
                    EXTRA_SOLUTION_TYPE to getParams().solutionType,
                ),
            )
        }
        when (getParams().enteredFrom) {
            EnteredFrom.PLAYER_BANNER.value,
            EnteredFrom.PREMIUM_BANNER.value,
            EnteredFrom.PREMIUM_CVR_PAGE.value,
            EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
            EnteredFrom.SEARCH_RESULT.value,
            EnteredFrom.SEARCH_HISTORY.value,
            EnteredFrom.IMAGE_SOLUTION.value,
            -> defaultProperties.addAll(
                arrayOf(
                    EXTRA_OCR_SEARCH_REQUEST_ID to getParams().ocrSearchRequestId,
                    EXTRA_QBASE_QUESTION_ID to getParams().qBaseQuestionId,
                    EXTRA_QBASE_BOOK_BASE_ID to getParams().newBaseHashId,
                    EXTRA_SOLUTION_TYPE to getParams().solutionType,
                ),
            )
            else -> Unit // Do nothing
        }

        // Default properties are sent as they are; only the extra ones drop null values
        logRawEvent(
            EVENT_NAME,
            *(defaultProperties.toTypedArray() + properties.filter { it.second != null }),
        )
    }

    fun logPageNumEvent(action: String, pageNum: Int? = null) {
        // pageNum comes from the argument, not from the page number stored by applyWebViewData.
        val type = if (getParams().isTrial) TYPE_TRIAL else TYPE_REGULAR
        val properties = listOf(
            EXTRA_PAGE_NUM to pageNum,
            EXTRA_TYPE to type,
            EXTRA_COIN_DETAIL to null,
            EXTRA_FROM to getParams().enteredFrom,
            EXTRA_FROM2 to getParams().purchasedFrom,
            EXTRA_OCR_SEARCH_REQUEST_ID to getParams().ocrSearchRequestId,
            EXTRA_QBASE_QUESTION_ID to getParams().qBaseQuestionId,
            EXTRA_QBASE_BOOK_BASE_ID to getParams().newBaseHashId,
            EXTRA_FROM_CONTENT_ID to getParams().fromContentId,
            EXTRA_FROM_PROMOTION_ID to getParams().fromPromotionId,
        )

        logRawEvent(
            EVENT_NAME,
            EVENT_ACTION to action,
            *properties.filter { it.second != null }.toTypedArray(),
        )
    }

    /**
     * A null creator id is sent as an empty string, so the creator_id key is always present.
     */
    fun logCreatorEvent(action: String, creatorUserId: String?) {
        val properties = listOf(
            EVENT_ACTION to action,
            EXTRA_CREATOR_ID to (creatorUserId ?: ""),
        )

        logRawEvent(
            EVENT_NAME,
            *properties.toTypedArray(),
        )
    }

    /**
     * Reads only isTrial from the params; no context ids are attached.
     */
    fun logActionWithType(action: String) {
        val type = if (getParams().isTrial) TYPE_TRIAL else TYPE_REGULAR
        val properties = listOf(
            EVENT_ACTION to action,
            EXTRA_TYPE to type,
        )

        logRawEvent(EVENT_NAME, *properties.toTypedArray())
    }

    /**
     * The stored string decides which optional ids logPremiumEvent and logEventWithExtras attach.
     */
    fun setEnteredFrom(enteredFrom: EnteredFrom) {
        getParams().enteredFrom = enteredFrom.value
    }

    fun applyWebViewData(
        webViewImages: WebViewImages? = null,
        explanationVideo: WebViewExplanationVideo? = null,
        openPopup: WebViewOpenPaywallPopup? = null,
    ) {
        // An id from explanationVideo wins when it is non-null. Otherwise a passed popup is used
        // even if its id is null, and only without a popup does webViewImages count. When every
        // source is null, the stored value is cleared.
        getParams().ocrSearchRequestId = explanationVideo?.ocrSearchRequestId
            ?: if (openPopup != null) openPopup.ocrSearchRequestId else webViewImages?.ocrSearchRequestId
        getParams().qBaseQuestionId = explanationVideo?.qBaseQuestionId
            ?: if (openPopup != null) openPopup.qBaseQuestionId else webViewImages?.qBaseQuestionId
        (if (openPopup != null) openPopup.videoId else webViewImages?.videoId)?.let { getParams().videoId = it }
        // creatorId comes only from webViewImages and is kept unchanged when that value is null.
        webViewImages?.creatorId?.let { getParams().creatorId = it }
        // Runs after the popup-or-images assignment, so a non-null images videoId overrides the
        // popup's.
        webViewImages?.videoId?.let { getParams().videoId = it }
        getParams().newBaseHashId = explanationVideo?.newBaseHashId
            ?: if (openPopup != null) openPopup.newBaseHashId else webViewImages?.newBaseHashId
        // Always overwritten, so calling without webViewImages clears the page number.
        getParams().pageNum = webViewImages?.pageNum
        // With a popup, solutionType stays unchanged; otherwise explanationVideo wins, then
        // webViewImages, and the value may be cleared to null.
        if (openPopup == null) {
            getParams().solutionType =
                explanationVideo?.solutionType ?: webViewImages?.solutionType
        }
    }

    /**
     * Only non-null arguments are written, so this method can set these fields but never clear
     * them.
     */
    fun setVideoAndCreator(videoId: Long? = null, creatorId: String? = null) {
        videoId?.let { getParams().videoId = it }
        creatorId?.let { getParams().creatorId = it }
    }

    /**
     * Drops the null ad fields, so a call without format, catchline or mediation sends only action
     * and type.
     */
    override fun logAdEvent(
        action: String,
        adFormat: String?,
        catchline: String?,
        adMediation: String?,
    ) {
        val type = if (getParams().isTrial) TYPE_TRIAL else TYPE_REGULAR
        val properties = listOf(
            EVENT_ACTION to action,
            EXTRA_TYPE to type,
            EXTRA_AD_FORMAT to adFormat,
            EXTRA_CATCHLINE to catchline,
            EXTRA_AD_MEDIATION to adMediation,
        )

        logRawEvent(
            EVENT_NAME,
            *properties.filter { it.second != null }.toTypedArray(),
        )
    }

    /**
     * The value, not the enum name, is stored in params.enteredFrom and sent as from. Values need
     * not match names; AD_REMOVE_POPUP sends home_popup_ad_remove.
     */
    enum class EnteredFrom(val value: String) {
        SUB_BUTTON("sub_button"),
        SEARCH_RESULT("search_result"),
        SEARCH_HISTORY("search_history"),
        IMAGE_SOLUTION("image_solution"),
        VIDEO_SOLUTION_REQUEST("video_solution_request"),
        PREMIUM_BANNER("premium_banner"),
        PREMIUM_CVR_PAGE("premium_cvr_page"),
        PLAYER("player"),
        PLAYER_BANNER("player_banner"),
        MY_TAB("my_tab"),
        AD_REMOVE_POPUP("home_popup_ad_remove"),
        SEARCH_RESULT_AD_REMOVE("search_result_ad_remove"),
        RECENT_SEARCH_AD_REMOVE("recent_search_ad_remove"),
        NATIVE_AD_REMOVE("native_ad_remove"),
        FULL_AD_REMOVE("full_ad_remove"),
        REWARD_AD_REMOVE("reward_ad_remove"),
        HOME_CONTENT_CARDS("home_content_cards"),
        ;
    }

    /**
     * String values for params.purchasedFrom, which logEventWithExtras and logPageNumEvent send as
     * from2.
     */
    enum class PurchasedFrom(val value: String) {
        FULL_POPUP("full_popup"),
        PAY_LANDING("pay_landing"),
        PERIOD_BOTTOM_SHEET("period_bottom_sheet"),
        ;
    }

    companion object {
        /**
         * Every method logs under this one name and tells events apart by the action property.
         */
        private const val EVENT_NAME = "qanda_premium"

        private const val EVENT_ACTION = "action"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_FROM2 = "from2"
        private const val EXTRA_PERIOD = "period"
        private const val EXTRA_FROM_CONTENT_ID = "from_content_id"
        private const val EXTRA_FROM_PROMOTION_ID = "from_promotion_id"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_ENTRY_POINT = "entry_point"
        private const val EXTRA_CREATOR_ID = "creator_id"
        private const val EXTRA_PAGE_NUM = "page_num"
        private const val EXTRA_OCR_SEARCH_REQUEST_ID = "ocr_search_request_id"
        private const val EXTRA_QBASE_QUESTION_ID = "qbase_question_id"
        /**
         * This key carries params.newBaseHashId.
         */
        private const val EXTRA_QBASE_BOOK_BASE_ID = "new_base_id"
        private const val EXTRA_UUID = "uuid"
        private const val EXTRA_COIN_DETAIL = "coin_detail"
        private const val EXTRA_VIDEO_ID = "video_id"
        private const val EXTRA_ELAPSED = "elapsed"
        private const val EXTRA_DURATION = "duration"
        private const val EXTRA_SOLUTION_TYPE = "solution_type"
        private const val EXTRA_SPEED = "speed"
        private const val EXTRA_AD_FORMAT = "ad_format"
        private const val EXTRA_CATCHLINE = "catchline"
        private const val EXTRA_AD_MEDIATION = "ad_mediation"

        private const val TYPE_TRIAL = "trial"
        private const val TYPE_REGULAR = "regular"
    }
}
