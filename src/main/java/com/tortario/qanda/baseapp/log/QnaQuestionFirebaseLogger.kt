/*
 * Builds and sends the "question_payment" analytics event through the Firebase-tagged Tracker, and
 * writes the same pairs to the verbose log. Callers first set the mutable request context fields;
 * each logPayment call reads them into a Params object together with the click-or-complete action.
 * Product details are then attached as extras and appended after the base entries, in that order,
 * before the event is sent.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.qna.model.QuestionRequestType
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import com.tortario.qanda.log.model.FirebaseEvent
import com.tortario.qanda.log.tracker.Tracker
import logging.Logger
import java.util.Locale
import javax.inject.Inject

class QnaQuestionFirebaseLogger @Inject constructor(
    @FirebaseEvent private val tracker: Tracker,
    private val gradeRepository: SchoolGradeRepository,
    localStore: LocalStore,
    getMe: GetMeUseCase
) {
    /**
     * Request context read on every logPayment call, so it must be set beforehand; until then it
     * stays UNDEFINED and empty strings.
     */
    var requestType: QuestionRequestType = QuestionRequestType.UNDEFINED
    var requestId: String = ""
    var ocrId: String = ""

    /**
     * Passed through unchanged as the "product_list" parameter.
     */
    var productList: String = ""

    fun logPayment(
        productCode: String,
        isPaymentComplete: Boolean,
        isStarter: Boolean
    ) {
        val params =
            Params(
                action = if (isPaymentComplete) "pay_complete" else "pay_click",
                requestType = requestType,
                requestId = requestId,
                ocrId = ocrId
            )
        // Locale.ROOT keeps the lowercasing independent of the device locale. Example:
        // "CO-GOLD10-AB_CD" becomes "gold10-ab_cd" here, and the suffix check below then yields
        // "gold10". The regex must match the whole code with at least one character before the
        // dash, and dropLast(6) removes exactly the "-", two characters, "_" and two characters.
        val code = productCode.lowercase(Locale.ROOT).removePrefix("co-")
        // Drops a trailing "-xx_xx" suffix from the code.
        val productType = if (Regex(".+-.{2}_.{2}$").matches(code)) code.dropLast(6) else code
        params.extras =
            arrayOf(
                "product_type" to productType,
                "product_list" to productList,
                "starter" to if (isStarter) 1 else 0
            )
        // Base entries always come before extras in the event; extras were just given three pairs,
        // so the concatenating branch is the one taken.
        val pairs =
            if (params.extras.isEmpty()) params.entries.toTypedArray()
            else params.entries.toTypedArray() + params.extras
        logEvent("question_payment", *pairs)
        Logger.v("QnaLog : question_payment - ${pairs.joinToString()}")
    }

    /**
     * Holds the four base parameters in fixed order; extras start empty and are set by the caller.
     */
    class Params(
        action: String,
        requestType: QuestionRequestType,
        requestId: String,
        ocrId: String
    ) {
        var extras: Array<out Pair<String, Any>> = arrayOf()
        val entries: ArrayList<Pair<String, Any>>

        /**
         * The request type is sent as its value property, not the enum name.
         */
        init {
            entries =
                arrayListOf(
                    "action" to action,
                    "request_type" to requestType.value,
                    "request_unique_id" to requestId,
                    "ocr_search_request_id" to ocrId
                )
        }
    }

    /**
     * Spreads the pairs into the Tracker injected with the FirebaseEvent qualifier.
     */
    private fun logEvent(
        event: String,
        vararg params: kotlin.Pair<kotlin.String, kotlin.Any>
    ) {
        tracker.logEventPairs(event, *params)
    }
}
