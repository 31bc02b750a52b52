/*
 * Holds the mutable context that PremiumFirebaseLogger reads when building events; every field is
 * a var so setters update one shared instance in place. The defaults give a "sub_button" entry
 * with isTrial true, so events carry type "trial" until changed.
 */
package com.tortario.qanda.baseapp.log

data class PremiumFirebaseLoggerParams(
    var enteredFrom: String = PremiumFirebaseLogger.EnteredFrom.SUB_BUTTON.value,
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
    var startTime: Long? = null,
)
