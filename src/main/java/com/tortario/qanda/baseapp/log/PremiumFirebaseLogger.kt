/*
 * Builds and sends "qanda_premium" analytics events through an injected Tracker, filling in
 * context from one mutable PremiumFirebaseLoggerParams held on the logger. Callers first record
 * context, such as the entry source with setEnteredFrom or setEnteredFromRaw and ids with
 * setVideoInfo or applyWebViewData, and later log actions that read that state when each event is
 * built. The companion helpers take a logger as an argument and work on its params from outside
 * the instance. The entry source decides whether search and question ids are attached, and isTrial
 * picks the "trial" or "regular" type. Only logEventName sends under a caller-chosen event name.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewImages
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywallPopup
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import logging.Logger

class PremiumFirebaseLogger(
    @FirebaseEvent internal val tracker: Tracker
) {

    companion object {
        /**
         * Unlike logPremiumEvent, this sends the paywall "uuid" and no "from2" or "period", and it
         * drops null pairs from the common list as well as the extras.
         */
        fun logEventWithParams(
            logger: PremiumFirebaseLogger,
            action: String,
            vararg additionalParams: Pair<String, Any?>
        ) {
            val eventType = if (logger.getParams().isTrial) "trial" else "regular"
            val commonParams = mutableListOf<Pair<String, Any?>>(
                Pair("action", action),
                Pair("from", logger.getParams().enteredFrom),
                Pair("uuid", logger.getParams().paywallEnterUuid),
                Pair("from_content_id", logger.getParams().fromContentId),
                Pair("from_promotion_id", logger.getParams().fromPromotionId),
                Pair("type", eventType),
            )

            // No EnteredFrom value starts with "srw_", so such sources arrive only through
            // setEnteredFromRaw; this block and the next never both run, and the four search pairs
            // are added at most once.
            if (logger.getParams().enteredFrom.startsWith("srw_")) {
                commonParams.addAll(
                    listOf(
                        Pair("ocr_search_request_id", logger.getParams().ocrSearchRequestId),
                        Pair("qbase_question_id", logger.getParams().qBaseQuestionId),
                        Pair("new_base_id", logger.getParams().newBaseHashId),
                        Pair("solution_type", logger.getParams().solutionType)
                    )
                )
            }

            // These seven sources are search or solution screens, where the search request,
            // question, base id and solution type give the event its context.
            if (logger.getParams().enteredFrom in listOf(
                    EnteredFrom.PLAYER_BANNER.value,
                    EnteredFrom.PREMIUM_BANNER.value,
                    EnteredFrom.PREMIUM_CVR_PAGE.value,
                    EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
                    EnteredFrom.SEARCH_RESULT.value,
                    EnteredFrom.SEARCH_HISTORY.value,
                    EnteredFrom.IMAGE_SOLUTION.value
                )
            ) {
                commonParams.addAll(
                    listOf(
                        Pair("ocr_search_request_id", logger.getParams().ocrSearchRequestId),
                        Pair("qbase_question_id", logger.getParams().qBaseQuestionId),
                        Pair("new_base_id", logger.getParams().newBaseHashId),
                        Pair("solution_type", logger.getParams().solutionType)
                    )
                )
            }

            // Null values are dropped from the common params as well as from the additional ones.
            logger.tracker.logEventPairs(
                "qanda_premium",
                *(commonParams + additionalParams).filter { it.second != null }.toTypedArray()
            )
        }

        /**
         * Reads video and search context from params and takes timing and speed from the caller;
         * for example, speed "1.5" with elapsed and duration left null sends action, type, speed
         * and whichever params are set, because every null pair is filtered out.
         */
        fun logEventWithDetails(
            logger: PremiumFirebaseLogger,
            action: String,
            speed: String? = null,
            elapsed: Long? = null,
            duration: Long? = null,
            solutionType: String? = null
        ) {
            val eventType = if (logger.getParams().isTrial) "trial" else "regular"

            logger.tracker.logEventPairs(
                "qanda_premium",
                Pair("action", action),
                *listOf<Pair<String, Any?>>(
                    Pair("type", eventType),
                    Pair("entry_point", logger.getParams().entryPoint),
                    Pair("creator_id", logger.getParams().creatorId),
                    Pair("page_num", logger.getParams().pageNum),
                    Pair("video_id", logger.getParams().videoId),
                    Pair("ocr_search_request_id", logger.getParams().ocrSearchRequestId),
                    Pair("qbase_question_id", logger.getParams().qBaseQuestionId),
                    Pair("new_base_id", logger.getParams().newBaseHashId),
                    Pair("elapsed", elapsed),
                    Pair("duration", duration),
                    Pair("solution_type", solutionType),
                    Pair("speed", speed)
                ).filter { it.second != null }.toTypedArray()
            )
        }

        /**
         * A null argument leaves the stored value as it was, so a caller can update only the video
         * id or only the creator id.
         */
        fun setVideoInfo(
            logger: PremiumFirebaseLogger,
            videoId: Long? = null,
            creatorId: String? = null
        ) {
            videoId?.let { logger.getParams().videoId = it }
            creatorId?.let { logger.getParams().creatorId = it }
        }

        /**
         * The defaults are null so a caller passes only the web view payloads it has; the
         * precedence rules live in applyWebViewData.
         */
        fun applyWebViewDataWithDefaults(
            logger: PremiumFirebaseLogger,
            webViewImages: WebViewImages? = null,
            webViewExplanationVideo: WebViewExplanationVideo? = null,
            webViewOpenPaywallPopup: WebViewOpenPaywallPopup? = null
        ) {
            logger.applyWebViewData(webViewImages, webViewExplanationVideo, webViewOpenPaywallPopup)
        }
    }

    /**
     * One instance is shared by every method and companion helper, so a value set by one call
     * shows up in later events until it is overwritten.
     */
    internal var params: PremiumFirebaseLoggerParams = PremiumFirebaseLoggerParams()

    /**
     * Each call writes the whole params object to the debug log, and the builders call this once
     * per field they read.
     */
    fun getParams(): PremiumFirebaseLoggerParams {
        Logger.d("Params : ${params}")
        return params
    }

    fun logPremiumEvent(
        action: String,
        type: String? = null,
        vararg additionalParams: Pair<String, Any?>
    ) {
        // An explicit type wins; with type null and isTrial true the event carries "trial".
        val eventType = type ?: if (getParams().isTrial) "trial" else "regular"
        val commonParams = mutableListOf<Pair<String, Any?>>(
            Pair("action", action),
            Pair("from", getParams().enteredFrom),
            Pair("from2", getParams().purchasedFrom),
            Pair("period", getParams().period),
            Pair("from_content_id", getParams().fromContentId),
            Pair("from_promotion_id", getParams().fromPromotionId),
            Pair("type", eventType),
        )

        if (getParams().enteredFrom.startsWith("srw_")) {
            commonParams.addAll(
                listOf(
                    Pair("ocr_search_request_id", getParams().ocrSearchRequestId),
                    Pair("qbase_question_id", getParams().qBaseQuestionId),
                    Pair("new_base_id", getParams().newBaseHashId),
                    Pair("solution_type", getParams().solutionType)
                )
            )
        }

        if (getParams().enteredFrom in listOf(
                EnteredFrom.PLAYER_BANNER.value,
                EnteredFrom.PREMIUM_BANNER.value,
                EnteredFrom.PREMIUM_CVR_PAGE.value,
                EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
                EnteredFrom.SEARCH_RESULT.value,
                EnteredFrom.SEARCH_HISTORY.value,
                EnteredFrom.IMAGE_SOLUTION.value
            )
        ) {
            commonParams.addAll(
                listOf(
                    Pair("ocr_search_request_id", getParams().ocrSearchRequestId),
                    Pair("qbase_question_id", getParams().qBaseQuestionId),
                    Pair("new_base_id", getParams().newBaseHashId),
                    Pair("solution_type", getParams().solutionType)
                )
            )
        }

        // Only the caller's extra pairs are filtered for null; the common pairs are sent as they
        // are.
        tracker.logEventPairs(
            "qanda_premium",
            *(commonParams + additionalParams.filter { it.second != null }).toTypedArray()
        )
    }

    /**
     * A null creator id is sent as an empty string, so the "creator_id" key is always present.
     */
    fun logEventWithCreator(action: String, creatorId: String?) {
        tracker.logEventPairs(
            "qanda_premium",
            Pair("action", action),
            Pair("creator_id", creatorId.orEmpty())
        )
    }

    fun logAction(action: String) {
        tracker.logEventPairs(
            "qanda_premium", Pair("action", action)
        )
    }

    /**
     * Sends just the action and the trial or regular type, without entry source or ids.
     */
    fun logActionWithType(action: String) {
        val type = if (getParams().isTrial) "trial" else "regular"
        tracker.logEventPairs(
            "qanda_premium",
            Pair("action", action),
            Pair("type", type)
        )
    }

    fun logEventName(eventName: String) {
        tracker.logEventPairs(eventName)
    }

    /**
     * The stored string decides which optional pairs logPremiumEvent and logEventWithParams add.
     */
    fun setEnteredFrom(enteredFrom: EnteredFrom) {
        getParams().enteredFrom = enteredFrom.value
    }

    /**
     * Takes strings outside the enum, such as "srw_" prefixed sources that the builders check by
     * prefix.
     */
    fun setEnteredFromRaw(enteredFrom: String) {
        getParams().enteredFrom = enteredFrom
    }

    fun applyWebViewData(
        webViewImages: WebViewImages?,
        webViewExplanationVideo: WebViewExplanationVideo?,
        webViewOpenPaywallPopup: WebViewOpenPaywallPopup?
    ) {
        // For each id the explanation video wins, then the paywall popup, then the images; when
        // none of them carries the id, the stored value becomes null.
        getParams().ocrSearchRequestId = webViewExplanationVideo?.ocrSearchRequestId
            ?: webViewOpenPaywallPopup?.ocrSearchRequestId
                    ?: webViewImages?.ocrSearchRequestId

        getParams().qBaseQuestionId = webViewExplanationVideo?.qBaseQuestionId
            ?: webViewOpenPaywallPopup?.qBaseQuestionId
            ?: webViewImages?.qBaseQuestionId

        (webViewOpenPaywallPopup?.videoId ?: webViewImages?.videoId)?.let {
            getParams().videoId = it
        }
        // The creator id comes only from the images payload and is kept when that payload has
        // none.
        webViewImages?.creatorId?.let { getParams().creatorId = it }

        webViewImages?.let { getParams().videoId = it.videoId }

        getParams().newBaseHashId = webViewExplanationVideo?.newBaseHashId
            ?: webViewOpenPaywallPopup?.newBaseHashId
            ?: webViewImages?.newBaseHashId

        // Without an images payload the page number is cleared.
        getParams().pageNum = webViewImages?.pageNum

        // When a paywall popup payload is passed, solutionType keeps its earlier value.
        if (webViewOpenPaywallPopup == null) {
            getParams().solutionType = webViewExplanationVideo?.solutionType ?: webViewImages?.solutionType
        }
    }

    /**
     * Each value is the string stored in params.enteredFrom and sent as the "from" pair.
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
    }

    enum class PurchasedFrom(val value: String) {
        FULL_POPUP("full_popup"),
        PAY_LANDING("pay_landing"),
        PERIOD_BOTTOM_SHEET("period_bottom_sheet")
    }
}
