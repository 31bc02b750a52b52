/*
 * Sends question-flow analytics through EventLogger, tagging every event with common parameters:
 * action, request type, request id, OCR search id and A/B test user group. Callers set the request
 * context with setRequestInfo and the shown products with setProductList; both are kept in mutable
 * fields and read when each event is created. Events logged before setRequestInfo therefore carry
 * UNDEFINED type, an empty request id and an empty OCR id. Each public method builds a LogEvent
 * through createEvent, may attach extra parameters, and sends it under one of three event names:
 * question, question_v2 or question_payment.
 */
package com.tortario.baseapp.log

import android.content.Context

import account.MeRepository

import analytics.EventLogger

import base.BaseLogger

import com.tortario.domain.entity.question.QuestionAbTest
import com.tortario.domain.entity.question.QuestionExtraAddType
import com.tortario.domain.entity.question.QuestionMatchingType
import com.tortario.domain.entity.question.QuestionPaymentPopupType
import com.tortario.domain.entity.question.QuestionPaymentType
import com.tortario.domain.entity.question.QuestionRequestType

import java.util.Locale
import java.util.UUID

import product.Product

import source.DataQaLogger
import source.GradeRepository

import store.LocalStore

class AskQuestionFirebaseLogger(
    private val context: Context,
    private val dataQaLogger: DataQaLogger,
    private val meRepository: MeRepository,
    private val gradeRepository: GradeRepository,
    private val localStore: LocalStore,
) : BaseLogger(context, dataQaLogger) {

    /**
     * Request context shared by all later events until setRequestInfo or setProductList replaces
     * it.
     */
    private var requestType: QuestionRequestType = QuestionRequestType.UNDEFINED
    private var requestId: String = ""
    private var ocrId: String = ""
    private var productList: String = ""

    // 공통 파라미터와 추가 파라미터를 묶는 로그 이벤트
    private class LogEvent(action: String, requestType: QuestionRequestType, requestId: String, ocrId: String, userGroup: String) {
        /**
         * Common parameters come first in this fixed order; extra parameters are appended after
         * them in toPairs.
         */
        private val params: List<Pair<String, Any>> = listOf(
            "action" to action,
            "request_type" to requestType.value,
            "request_unique_id" to requestId,
            "ocr_search_request_id" to ocrId,
            "user_group" to userGroup
        )
        /**
         * Starts empty so events without extras send only the five common pairs.
         */
        private var extraParams: Array<Pair<String, Any>> = emptyArray()

        /**
         * Replaces rather than appends: a second addParams call discards the pairs from the first.
         */
        fun addParams(vararg pairs: Pair<String, Any>) = this.apply {
            extraParams = arrayOf(*pairs)
        }

        fun toPairs(): Array<Pair<String, Any>> = if (extraParams.isEmpty()) {
            params.toTypedArray()
        } else {
            (params + extraParams).toTypedArray()
        }
    }

    /**
     * Snapshots the current request fields into the event, while abTestGroup is recomputed from
     * localStore on every call.
     */
    private fun createEvent(action: String) = LogEvent(action, requestType, requestId, ocrId, abTestGroup)

    /**
     * Booleans are sent as 1 or 0 rather than true or false.
     */
    private fun toFlag(flag: Boolean) = if (flag) 1 else 0

    /**
     * Recomputed on each access; the US store check picks getUsGrade, and a missing profile passes
     * a null grade to the repository.
     */
    private val grade: Int
        get() {
            val isUs = localStore.isUs()
            val profile = meRepository.getMe()
            return if (isUs) {
                gradeRepository.getUsGrade(profile?.grade)
            } else {
                gradeRepository.getGrade(profile?.grade)
            }
        }

    private val abTestGroup: String
        get() {
            // With no A/B test saved, the user_group parameter is an empty string.
            val abTestGroup = localStore.getQuestionAbTest() ?: return ""
            val prefix = when (abTestGroup.userType) {
                QuestionAbTest.UserType.PAYMENT -> 1
                QuestionAbTest.UserType.NON_PAYMENT -> 2
                QuestionAbTest.UserType.NEW -> 3
            }
            // Locale.ROOT keeps the lowercasing independent of the device language; for example,
            // user type PAYMENT with group "B" yields "1_b".
            val group = abTestGroup.group.lowercase(Locale.ROOT)
            return "${prefix}_$group"
        }

    /**
     * The pairs are spread as varargs, so their order is the common parameters followed by the
     * extras.
     */
    private fun sendLog(name: String, logEvent: LogEvent) {
        val eventData = logEvent.toPairs()
        EventLogger.log(
            context,
            name,
            dataQaLogger,
            *eventData
        )
        re0.a_2.e("QuestionLog : $name - ${eventData.joinToString()}")
    }

    /**
     * 질문 결제 로그
     * */
    private fun logPaymentEvent(
        logEvent: LogEvent
    ) {
        sendLog("question_payment", logEvent)
    }

    /**
     * 질문 세부로그
     * */
    private fun logQuestionEvent(
        logEvent: LogEvent
    ) {
        sendLog("question", logEvent)
    }

    /**
     * 질문 V2 로그
     * */
    private fun logQuestionV2Event(
        logEvent: LogEvent
    ) {
        sendLog("question_v2", logEvent)
    }

    fun logExtraClick() {
        logQuestionEvent(createEvent(EventAction.EXTRA_CLICK))
    }

    fun logExtraSelect(addType: QuestionExtraAddType) {
        logQuestionEvent(createEvent(EventAction.EXTRA_SELECT).addParams("addType" to addType.value))
    }

    fun logGradeClick() {
        // user_grade is read from the profile at log time, not from the selection the user is
        // making.
        logQuestionEvent(createEvent(EventAction.GRADE_CLICK).addParams("user_grade" to grade))
    }

    fun logGradeClickV2() {
        logQuestionV2Event(createEvent(EventAction.GRADE_CLICK))
    }

    fun logGradeSelect(selectGrade: Int) {
        logQuestionEvent(
            createEvent(EventAction.GRADE_SELECT).addParams(
                "user_grade" to grade,
                "select_grade" to selectGrade
            )
        )
    }

    fun logGradeSelectV2(selectGrade: Int) {
        logQuestionV2Event(
            createEvent(EventAction.GRADE_SELECT).addParams(
                "user_grade" to grade,
                "select_grade" to selectGrade
            )
        )
    }

    fun logHighlightClick() {
        logQuestionEvent(createEvent(EventAction.HIGHLIGHT_CLICK))
    }

    fun logHighlightClickV2() {
        logQuestionV2Event(createEvent(EventAction.HIGHLIGHT_CLICK))
    }

    /**
     * The CTA kind picks the action name; the product type and the current productList go to
     * question_payment.
     */
    fun logPayCtaClick(isMainCta: Boolean, productCode: String) {
        logPaymentEvent(
            createEvent(if (isMainCta) EventAction.PAY_CTA_MAIN_CLICK else EventAction.PAY_CTA_SUB_CLICK)
                .addParams(
                    "product_type" to normalizeProductType(productCode),
                    "product_list" to productList
                )
        )
    }

    fun logExtraClickV2() {
        logQuestionV2Event(createEvent(EventAction.EXTRA_CLICK))
    }

    fun logExtraImage() {
        logQuestionV2Event(createEvent(EventAction.EXTRA_IMAGE))
    }

    fun logExtraSelectV2() {
        logQuestionV2Event(createEvent(EventAction.EXTRA_SELECT))
    }

    /**
     * A failed payment is recorded under the pay_click action, a successful one under
     * pay_complete.
     */
    fun logPayResult(isSuccess: Boolean, productCode: String) {
        logPaymentEvent(
            createEvent(if (isSuccess) EventAction.PAY_COMPLETE else EventAction.PAY_CLICK)
                .addParams(
                    "product_type" to normalizeProductType(productCode),
                    "product_list" to productList
                )
        )
    }

    fun logPayView() {
        logPaymentEvent(
            createEvent(EventAction.PAY_VIEW)
                .addParams(
                    "product_list" to productList
                )
        )
    }

    fun logPaymentPopupClick(type: QuestionPaymentPopupType) {
        logQuestionEvent(
            createEvent(EventAction.PAYMENT_POPUP_CLICK)
                .addParams(
                    "type" to type.value,
                    "product_list" to productList
                )
        )
    }

    fun logPaymentPopupView() {
        logQuestionEvent(
            createEvent(EventAction.PAYMENT_POPUP_VIEW)
                .addParams(
                    "product_list" to productList
                )
        )
    }

    fun logPaymentTypeClick(type: QuestionPaymentType) {
        logPaymentEvent(
            createEvent(EventAction.PAYMENT_TYPE_CLICK)
                .addParams("type" to type.value)
        )
    }

    fun logScreenView() {
        logQuestionEvent(createEvent(EventAction.SCREEN_VIEW))
    }

    fun logScreenViewV2() {
        logQuestionV2Event(createEvent(EventAction.SCREEN_VIEW))
    }

    fun logSubjectClick() {
        logQuestionEvent(createEvent(EventAction.SUBJECT_CLICK))
    }

    fun logSubjectClickV2() {
        logQuestionV2Event(createEvent(EventAction.SUBJECT_CLICK))
    }

    fun logSubjectDetailClick() {
        logQuestionV2Event(createEvent(EventAction.SUBJECT_DETAIL_CLICK))
    }

    fun logSubjectDetailSelect(name: String) {
        logQuestionV2Event(
            createEvent(EventAction.SUBJECT_DETAIL_SELECT)
                .addParams("subject_name" to name)
        )
    }

    fun logSubjectSelect(subjectId: String) {
        logQuestionEvent(
            createEvent(EventAction.SUBJECT_SELECT)
                .addParams("subject_id" to subjectId)
        )
    }

    /**
     * Shares the subject_select action with logSubjectSelect but goes to question_v2 with
     * curriculum_name instead of subject_id.
     */
    fun logCurriculumSelect(name: String) {
        logQuestionV2Event(
            createEvent(EventAction.SUBJECT_SELECT)
                .addParams("curriculum_name" to name)
        )
    }


    fun logSubmitClick(
        matchType: QuestionMatchingType,
        enableRegister: Boolean,
        coinAmount: Int,
        freeQuestionExist: Boolean
    ) {
        logQuestionEvent(
            createEvent(EventAction.SUBMIT_CLICK)
                .addParams(
                    "match_type" to matchType.value,
                    "enable_register" to toFlag(enableRegister),
                    "coin_amount" to coinAmount,
                    "free_question_exist" to toFlag(freeQuestionExist)
                )
        )
    }

    fun logSubmitComplete(
        matchType: QuestionMatchingType,
        coinAmount: Int,
        freeQuestionExist: Boolean
    ) {
        logQuestionEvent(
            createEvent(EventAction.SUBMIT_COMPLETE)
                .addParams(
                    "match_type" to matchType.value,
                    "coin_amount" to coinAmount,
                    "free_question_exist" to toFlag(freeQuestionExist)
                )
        )
    }

    fun logCheckImage() {
        logQuestionV2Event(createEvent(EventAction.CHECK_IMAGE))
    }

    /**
     * Unlike logSubmitClick, coinAmount here is a Long and required_amount is added, with no
     * match_type.
     */
    fun logSubmitClickV2(enableRegister: Boolean, coinAmount: Long, requiredAmount: Int, freeQuestionExist: Boolean) {
        logQuestionV2Event(
            createEvent(EventAction.SUBMIT_CLICK)
                .addParams(
                    "enable_register" to toFlag(enableRegister),
                    "coin_amount" to coinAmount,
                    "required_amount" to requiredAmount,
                    "free_question_exist" to toFlag(freeQuestionExist)
                )
        )
    }

    /**
     * Joins entries as "type_label" with "/"; for example codes "CO-PASS30-KR_HS" and "PASS7" with
     * labels "A" and "B" give "pass30_A/pass7_B", and an empty list gives "".
     */
    fun setProductList(productList: List<Product>) {
        this.productList = productList.joinToString("/") {
            "${normalizeProductType(it.productCode)}_${it.label}"
        }
    }

    fun setRequestInfo(requestType: QuestionRequestType, ocrId: String) {
        this.requestType = requestType
        // A blank ocrId falls back to the hash of a random UUID written as a decimal string, which
        // can be negative, so each such call gets a fresh id.
        this.requestId = ocrId.takeIf { it.isNotBlank() } ?: UUID.randomUUID().hashCode().toString()
        // The OCR id is kept only for SEARCH requests with a non-blank id; every other case sends
        // the literal text "null".
        this.ocrId = if (requestType == QuestionRequestType.SEARCH && ocrId.isNotBlank()) {
            ocrId
        } else {
            "null"
        }
    }

    private fun normalizeProductType(productType: String): String {
        // Lowercases and strips a leading "co-"; for example "CO-PASS30-KR_HS" becomes
        // "pass30-kr_hs".
        val goToExam = productType.lowercase().removePrefix("co-")
        // Matches a name ending in "-xx_xx"; such a match is at least seven characters long, so
        // the six-character substring below cannot run past the end.
        val removeCurriculum = """.+-.{2}_.{2}$""".toRegex().matches(goToExam)
        return if (removeCurriculum) {
            // Keeps the first six characters whatever the length of the part before the dash;
            // "pass30-kr_hs" becomes "pass30".
            goToExam.substring(0, 6)
        } else {
            goToExam
        }
    }

    /**
     * Action values are shared across the three event names, so the same action, such as
     * grade_click, can appear under both question and question_v2.
     */
    private object EventAction {

        const val EXTRA_CLICK = "extra_click"
        const val EXTRA_SELECT = "extra_select"
        const val EXTRA_IMAGE = "extra_image"

        const val GRADE_CLICK = "grade_click"
        const val GRADE_SELECT = "grade_select"

        const val HIGHLIGHT_CLICK = "highlight_click"

        const val PAY_CTA_MAIN_CLICK = "pay_cta_main_click"
        const val PAY_CTA_SUB_CLICK = "pay_cta_sub_click"
        const val PAY_CLICK = "pay_click"
        const val PAY_COMPLETE = "pay_complete"
        const val PAY_VIEW = "pay_view"

        const val PAYMENT_POPUP_CLICK = "payment_popup_click"
        const val PAYMENT_POPUP_VIEW = "payment_popup_view"
        const val PAYMENT_TYPE_CLICK = "payment_type_click"

        const val SCREEN_VIEW = "screen_view"

        const val SUBJECT_CLICK = "subject_click"
        const val SUBJECT_DETAIL_CLICK = "subject_detail_click"
        const val SUBJECT_DETAIL_SELECT = "subject_detail_select"
        const val SUBJECT_SELECT = "subject_select"

        const val SUBMIT_CLICK = "submit_click"
        const val SUBMIT_COMPLETE = "submit_complete"

        const val CHECK_IMAGE = "check_image"
    }
}
