/*
 * Builds analytics events for the question-asking and payment screens and sends them to a Firebase
 * tracker under the event names "question", "question_v2" or "question_payment". setRequestInfo
 * and setProductList store request state in fields that every later event reads. Call them before
 * the log calls whose events should carry that state. Each log method creates a QuestionEvent with
 * the shared base parameters and may attach extra ones through withParams. It then routes the
 * event through send, which tracks it and writes it to the app logger.
 */
package com.tortario.qanda.baseapp.log

import com.tortario.domain.question.model.QuestionAbTest
import com.tortario.domain.question.model.QuestionExtraAddType
import com.tortario.domain.question.model.QuestionMatchingType
import com.tortario.domain.question.model.QuestionPaymentType
import com.tortario.domain.question.model.QuestionRequestType
import com.tortario.qanda.data.common.source.local.LocalStore
import java.util.UUID
import grade.GradeRepository
import logging.Logger as AppLogger
import me.MeRepository
import product.Product
import tracker.FirebaseTracker

class AskQuestionFirebaseLogger(
    private val tracker: FirebaseTracker,
    private val meRepository: MeRepository,
    private val gradeRepository: GradeRepository,
    private val localStore: LocalStore
) {
    /**
     * Shared state read by createEvent and logPayView/logPayCta/logPayComplete. It holds UNDEFINED
     * and empty strings until setRequestInfo or setProductList runs.
     */
    private var requestType: QuestionRequestType = QuestionRequestType.UNDEFINED
    private var requestId: String = ""
    private var ocrId: String = ""
    private var productList: String = ""

    fun setRequestInfo(requestType: QuestionRequestType, ocrId: String) {
        this.requestType = requestType
        // A blank ocrId gets a random UUID's hash code as a decimal string instead, which can be
        // negative. The ocrId field stores the literal text "null" unless the type is SEARCH and
        // the id is non-blank.
        requestId = ocrId.ifBlank { UUID.randomUUID().hashCode().toString() }
        this.ocrId =
            if (requestType == QuestionRequestType.SEARCH && ocrId.isNotBlank()) ocrId else "null"
    }

    fun setProductList(list: List<Product>) {
        // Each product becomes normalizedCode_amount, joined by "/". For example, code
        // "CO-Sci01-01_01" with amount 3 gives "sci01_3". An empty list gives an empty string.
        this.productList = list.joinToString(separator = "/") {
            "${it.code.normalize()}_${it.amount}"
        }
    }

    fun logScreenView() = sendQuestion(createEvent("screen_view"))
    fun logScreenViewV2() = sendQuestionV2(createEvent("screen_view"))
    fun logSubjectClick() = sendQuestion(createEvent("subject_click"))
    fun logSubjectClickV2() = sendQuestionV2(createEvent("subject_click"))

    fun logSubjectSelect(subjectId: String) {
        sendQuestion(createEvent("subject_select").withParams("subject_id" to subjectId))
    }

    fun logSubjectSelectV2(name: String) {
        sendQuestionV2(createEvent("subject_select").withParams("curriculum_name" to name))
    }

    fun logSubjectDetailClick() = sendQuestionV2(createEvent("subject_detail_click"))

    fun logSubjectDetailSelect(name: String) {
        sendQuestionV2(createEvent("subject_detail_select").withParams("subject_name" to name))
    }

    fun logSubmitClick(
        matchType: QuestionMatchingType,
        enableRegister: Boolean,
        coinAmount: Int,
        questionPassExist: Boolean
    ) {
        sendQuestion(
            createEvent("submit_click").withParams(
                "match_type" to matchType.value,
                "enable_register" to enableRegister.intValue(),
                "coin_amount" to coinAmount,
                "free_question_exist" to questionPassExist.intValue()
            )
        )
    }

    fun logSubmitComplete(
        matchType: QuestionMatchingType,
        coinAmount: Int,
        questionPassExist: Boolean
    ) {
        sendQuestion(
            createEvent("submit_complete").withParams(
                "match_type" to matchType.value,
                "coin_amount" to coinAmount,
                "free_question_exist" to questionPassExist.intValue()
            )
        )
    }

    fun logGradeClick() =
        sendQuestion(createEvent("grade_click").withParams("user_grade" to currentUserGrade()))

    fun logGradeSelect(selectGrade: Int) {
        sendQuestion(
            createEvent("grade_select").withParams(
                "user_grade" to currentUserGrade(),
                "select_grade" to selectGrade
            )
        )
    }

    fun logExtraClick() = sendQuestion(createEvent("extra_click"))

    fun logExtraSelect(addType: QuestionExtraAddType) {
        sendQuestion(createEvent("extra_select").withParams("addType" to addType.value))
    }

    fun logHighlightClick() = sendQuestion(createEvent("highlight_click"))

    fun logPayView() {
        sendQuestionPayment(createEvent("pay_view").withParams("product_list" to productList))
    }

    /**
     * isMain selects between the main and sub CTA action names. Both carry the normalized product
     * code and the stored product list.
     */
    fun logPayCta(isMain: Boolean, productCode: String) {
        sendQuestionPayment(
            createEvent(if (isMain) "pay_cta_main_click" else "pay_cta_sub_click")
                .withParams(
                    "product_type" to productCode.normalize(),
                    "product_list" to productList
                )
        )
    }

    /**
     * A failed payment is reported with action "pay_click" rather than a separate failure action.
     */
    fun logPayComplete(isPaymentSuccess: Boolean, productCode: String) {
        sendQuestionPayment(
            createEvent(if (isPaymentSuccess) "pay_complete" else "pay_click")
                .withParams(
                    "product_type" to productCode.normalize(),
                    "product_list" to productList
                )
        )
    }

    /**
     * question_payment
     */
    fun logPaymentTypeClick(type: QuestionPaymentType) {
        sendQuestionPayment(createEvent("payment_type_click").withParams("type" to type.value))
    }

    fun logHighlightClickV2() = sendQuestionV2(createEvent("highlight_click"))
    fun logCheckImage() = sendQuestionV2(createEvent("check_image"))
    fun logExtraClickV2() = sendQuestionV2(createEvent("extra_click"))

    fun logExtraImage() = sendQuestionV2(createEvent("extra_image"))

    fun logExtraSelectV2() = sendQuestionV2(createEvent("extra_select"))

    fun logGradeClickV2() = sendQuestionV2(createEvent("grade_click"))

    fun logGradeSelectV2(selectGrade: Int) {
        sendQuestionV2(
            createEvent("grade_select").withParams(
                "user_grade" to currentUserGrade(),
                "select_grade" to selectGrade
            )
        )
    }

    /**
     * In this V2 event, activeQuestionPass is sent under "coin_amount" and coinAmount under
     * "required_amount".
     */
    fun logSubmitClickV2(
        questionPass: Boolean,
        activeQuestionPass: Long,
        coinAmount: Int,
        questionPassExist: Boolean
    ) {
        sendQuestionV2(
            createEvent("submit_click").withParams(
                "enable_register" to questionPass.intValue(),
                "coin_amount" to activeQuestionPass,
                "required_amount" to coinAmount,
                "free_question_exist" to questionPassExist.intValue()
            )
        )
    }

    /**
     * Lowercases the code and strips a leading "co-". If the code then ends in "-xx_xx" (any two
     * characters each), dropLast(6) removes exactly that suffix. For example, "과학01-01_01" becomes
     * "과학01". Codes without the suffix, or with nothing before the hyphen, are returned unchanged
     * after the first step.
     */
    private fun String.normalize() = run { lowercase().removePrefix("co-") }
        .run {
            this.takeIf {
                // 과학01-01_01
                // 과학A-01_01
                Regex(".+-.{2}_.{2}$").containsMatchIn(it)
            }?.dropLast(6) ?: this
        }

    /**
     * Booleans are sent as 1/0 integers.
     */
    private fun Boolean.intValue() = if (this) 1 else 0

    /**
     * Copies the current field values at creation time, so later setRequestInfo calls do not
     * change an event already built.
     */
    private fun createEvent(action: String): QuestionEvent {
        return QuestionEvent(action, requestType, requestId, ocrId, userGroup())
    }

    /**
     * The localStore flag chooses which grade mapping is used. With no current user, a null grade
     * is passed to the repository.
     */
    private fun currentUserGrade(): Int {
        return if (localStore.isNewGradeSystem) {
            gradeRepository.toNewGrade(meRepository.currentUser()?.grade)
        } else {
            gradeRepository.toGrade(meRepository.currentUser()?.grade)
        }
    }

    /**
     * Maps the user type to 1/2/3 and prefixes it to the lowercased group. For example, PAYMENT
     * with group "A" gives "1_a". With no stored AB test the result is an empty string.
     */
    private fun userGroup(): String {
        return localStore.questionAbTest?.let { abTest ->
            val userType = when (abTest.userType) {
                QuestionAbTest.UserType.PAYMENT -> 1
                QuestionAbTest.UserType.NON_PAYMENT -> 2
                QuestionAbTest.UserType.NEW -> 3
            }

            "${userType}_${abTest.group.lowercase()}"
        }.orEmpty()
    }

    private fun sendQuestionPayment(data: QuestionEvent) {
        send("question_payment", data)
    }

    private fun sendQuestion(data: QuestionEvent) {
        send("question", data)
    }

    private fun sendQuestionV2(data: QuestionEvent) {
        send("question_v2", data)
    }

    /**
     * The pair array is spread into the tracker's vararg. Every event is also written to AppLogger
     * at error level, with all its parameters joined.
     */
    private fun send(eventName: String, data: QuestionEvent) {
        val params = data.toPairs()
        tracker.track(eventName, *params)

        AppLogger.e("QuestionLog : $eventName - ${params.joinToString()}")
    }

    /**
     * Holds five base parameters fixed at construction plus optional extra ones. The event name is
     * supplied separately by send.
     */
    private class QuestionEvent(
        action: String,
        requestType: QuestionRequestType,
        requestId: String,
        ocrId: String,
        userGroup: String
    ) {
        private var extra: Array<out Pair<String, Any>> = emptyArray()

        private val base: List<Pair<String, Any>> = listOf(
            "action" to action,
            "request_type" to requestType.value,
            "request_unique_id" to requestId,
            "ocr_search_request_id" to ocrId,
            "user_group" to userGroup
        )

        /**
         * Base pairs always come first, followed by any extras, in the order passed to withParams.
         */
        fun toPairs() = if (extra.isEmpty()) base.toTypedArray() else base.toTypedArray() + extra

        /**
         * Replaces any previous extras rather than appending to them. It returns the same instance
         * so that it can be chained directly after createEvent.
         */
        fun withParams(vararg pairs: Pair<String, Any>): QuestionEvent {
            this.extra = pairs
            return this
        }
    }
}
