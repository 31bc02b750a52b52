/*
 * Collects premium-funnel context in one mutable PremiumLogParams and turns it into event
 * parameters sent with the string "qanda_premium". Callers first fill that context through
 * setEnteredFrom, setPurchasedFrom and setParams, then call a log method. The log methods read
 * params at call time, so each event carries whatever was set most recently. logEventWithPairs and
 * logPremiumAction build their pair lists from this shared state, while logAction,
 * logActionWithCreatorId and logRawEvent send only their own arguments.
 */
package com.tortario.baseapp.utils.payment

import android.app.Application
import shared.app.core.tracking.EventTracker
import shared.app.core.utils.logging.PremiumLogParams
import shared.app.webview.model.v1.WebViewExplanationData
import com.tortario.baseapp.R
import com.tortario.domain.entity.webview.WebViewExplanationVideo
import com.tortario.domain.entity.webview.WebViewOpenPaywallPopup
import java.io.Serializable
import timber.log.Timber

class QandaPremiumFirebaseLogger(context: Application) : EventTracker(context) {

    /**
     * value is the string sent as "from2" by logEventWithPairs.
     */
    enum class PurchasedFrom(val value: String): Serializable {
        FULL_POPUP("full_popup"), PAY_LANDING("pay_landing"), PERIOD_BOTTOM_SHEET("period_bottom_sheet")
    }


    /**
     * value is sent as "from"; six of these constants also make logEventWithPairs add the
     * search-context keys.
     */
    enum class EnteredFrom(val value: String) : Serializable {
        SUB_BUTTON("sub_button"), SEARCH_RESULT("search_result"), SEARCH_HISTORY("search_history"), IMAGE_SOLUTION("image_solution"), VIDEO_SOLUTION_REQUEST("video_solution_request"),
        PREMIUM_BANNER("premium_banner"), PREMIUM_CVR_PAGE("premium_cvr_page"), PLAYER("player"), TOAST("toast"), MY_TAB("my_tab"),
        AD_REMOVE_POPUP("home_popup_ad_remove"), SEARCH_RESULT_AD_REMOVE("search_result_ad_remove"), RECENT_SEARCH_AD_REMOVE("recent_search_ad_remove")
    }

    fun setEnteredFrom(enteredFrom: EnteredFrom) {
        params.enteredFrom = enteredFrom
    }

    fun setPurchasedFrom(purchasedFrom: PurchasedFrom) {
        params.purchasedFrom = purchasedFrom
    }


    // Every read of the params is logged for debugging.
    var params = PremiumLogParams()
        get() {
            Timber.d("Params : $field")
            return field
        }
        private set

    /**
     * A non-null type argument overrides the trial/regular value derived from params.isTrial. Only
     * additionalPairs are filtered for nulls; the fixed and search-context pairs are sent even
     * when their values are null. Example: enteredFrom MY_TAB, isTrial true, type null and extra
     * "page_num" to null give action, from "my_tab", from2, period and type "trial", with no
     * search keys and no page_num.
     */
    fun logEventWithPairs(action: String, type: String?, vararg additionalPairs: Pair<String, Any?>) {
        val typeValue = if (params.isTrial) "trial" else "regular"
        val fixedParams = arrayOf<Pair<String, Any?>>(
            "action" to action,
            "from" to params.enteredFrom.value,
            "from2" to params.purchasedFrom.value,
            "period" to params.period,
            "type" to (type ?: typeValue)
        ).toMutableList()

        // Entry points that come from a search carry the search context.
        when(params.enteredFrom){
            EnteredFrom.SEARCH_RESULT, EnteredFrom.SEARCH_HISTORY,
            EnteredFrom.IMAGE_SOLUTION, EnteredFrom.VIDEO_SOLUTION_REQUEST,
            EnteredFrom.PREMIUM_BANNER, EnteredFrom.PREMIUM_CVR_PAGE -> {
                fixedParams += arrayOf(
                    "ocr_search_request_id" to params.ocrSearchRequestId,
                    "qbase_question_id" to params.questionId,
                    "new_base_id" to params.newBaseHashId,
                    "solution_type" to params.solutionType
                )
            }
            else -> {}
        }
        val filteredAdditionalParams = additionalPairs.filter { it.second != null }
        R.style.logEvent(app, "qanda_premium", *(fixedParams + filteredAdditionalParams).toTypedArray())
    }


    // Each field takes the first non-null value from the video, the paywall popup, then the explanation data.
    fun setParams(
        beforeSignupResponse: WebViewExplanationData? = null,
        whatsappSendVideoResponse: WebViewExplanationVideo? = null,
        openPaywallPopupResponse: WebViewOpenPaywallPopup? = null,
    ) {
        // Each of these fields is assigned on every call, so a field that no argument supplies is
        // reset to null rather than kept from an earlier call.
        params.ocrSearchRequestId =
            whatsappSendVideoResponse?.ocrSearchRequestId ?: openPaywallPopupResponse?.ocrSearchRequestId
                    ?: beforeSignupResponse?.ocrSearchRequestId
        params.questionId = whatsappSendVideoResponse?.questionId ?: openPaywallPopupResponse?.questionId
                ?: beforeSignupResponse?.questionId
        params.newBaseHashId = whatsappSendVideoResponse?.newBaseHashId ?: openPaywallPopupResponse?.newBaseHashId
                ?: beforeSignupResponse?.newBaseHashId
        // pageNum, creatorId and videoId have no source in the paywall popup, so only the video
        // and explanation data feed them.
        params.pageNum = whatsappSendVideoResponse?.pageNum ?: beforeSignupResponse?.pageNum
        params.creatorId = whatsappSendVideoResponse?.creatorId ?: beforeSignupResponse?.creatorId
        params.videoId = whatsappSendVideoResponse?.videoId ?: beforeSignupResponse?.videoId
        // When a paywall popup is passed, solutionType keeps its previous value instead of being
        // overwritten.
        if(openPaywallPopupResponse == null) params.solutionType = whatsappSendVideoResponse?.solutionType ?: beforeSignupResponse?.solutionType
    }

    fun logAction(action: String) {
        R.style.logEvent(app, "qanda_premium", "action" to action)
    }

    fun logActionWithType(action: String) {
        val type = if (params.isTrial) "trial" else "regular"
        R.style.logEvent(app, "qanda_premium", "action" to action , "type" to type)
    }

    /**
     * creatorId is passed unfiltered, so a null value still goes out as a pair.
     */
    fun logActionWithCreatorId(action: String, creatorId: String?) {
        R.style.logEvent(app, "qanda_premium", "action" to action, "creator_id" to creatorId)
    }

    /**
     * Goes through logEventWithPairs with a null type, so type comes from isTrial and a null
     * pageNum is dropped.
     */
    fun logActionWithPageNum(action: String, pageNum: Int?) {
        logEventWithPairs(action, null, "page_num" to pageNum)
    }

    fun logPremiumAction(
        action: String,
        speed: String? = null,
        elapsed: Long? = null,
        duration: Long? = null,
    ) {
        val fixedParams = arrayOf<Pair<String, Any?>>(
            "creator_id" to params.creatorId,
            "page_num" to params.pageNum,
            "video_id" to params.videoId,
            "ocr_search_request_id" to params.ocrSearchRequestId,
            "qbase_question_id" to params.questionId,
            "new_base_id" to params.newBaseHashId
        )
        val options = arrayOf<Pair<String, Any?>>("elapsed" to elapsed, "duration" to duration, "speed" to speed)
        // Nulls are dropped from both the context and the timing pairs, while action always stays
        // first. Example: elapsed 1200 with only videoId set yields action, video_id, elapsed.
        val finalParams = arrayOf<Pair<String, Any?>>("action" to action) + (fixedParams + options).filter { it.second != null }

        R.style.logEvent(app, "qanda_premium", *finalParams)
    }




    /**
     * Sends eventName with no parameters and ignores params entirely.
     */
    fun logRawEvent(eventName: String) {
        R.style.logEvent(app, eventName)
    }



}
