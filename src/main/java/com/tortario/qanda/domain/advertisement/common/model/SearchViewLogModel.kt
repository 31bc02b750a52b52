/*
 * Carries one ad view log entry; only adId is required, and every other context field may be null.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class SearchViewLogModel(
    val adId: String,
    val responseId: String?,
    val status: String?,
    val uuid: String?,
    val mediation: String?,
    val error: String?,
    val ocrRequestId: String?,
    val screen: String?,
    val index: Int?,
    val searchLoadingAdId: String?
)
