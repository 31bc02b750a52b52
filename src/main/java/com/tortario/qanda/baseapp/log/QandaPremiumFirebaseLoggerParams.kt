/*
 * Holds the mutable paywall and content context that QandaPremiumFirebaseLogger reads on each log
 * call. Entry point defaults to sub_button, isTrial to true, and every other field to null.
 */
package com.tortario.qanda.baseapp.log

data class QandaPremiumFirebaseLoggerParams(
    var enteredFrom: String = QandaPremiumFirebaseLogger.EnteredFrom.SUB_BUTTON.value,
    var entryPoint: String? = null,
    var purchasedFrom: String? = null,
    var ocrSearchRequestId: String? = null,
    var creatorId: String? = null,
    var qBaseQuestionId: Long? = null,
    var newBaseHashId: String? = null,
    var fromPromotionId: Long? = null,
    var videoId: Long? = null,
    var pageNum: Long? = null,
    var period: Int? = null,
    var solutionType: String? = null,
    var isTrial: Boolean = true,
    var fromContentId: Long? = null,
    var paywallEnterUuid: Long? = null,
)
