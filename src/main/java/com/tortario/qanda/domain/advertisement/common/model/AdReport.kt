/*
 * Describes a report about an ad shown on a screen, with string identifiers and a success or
 * failure status.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class AdReport(
    val reportType: String,
    val adGroupId: String,
    val adId: String,
    val adUuid: String,
    val requestUuid: String,
    val screen: ScreenName,
    val state: Status
) {
    /**
     * This constructor sets reportType to "VIEW", so callers creating view reports can omit the
     * type.
     */
    constructor(
        adGroupId: String,
        adId: String,
        adUuid: String,
        requestUuid: String,
        screen: ScreenName,
        state: Status
    ) : this("VIEW", adGroupId, adId, adUuid, requestUuid, screen, state)

    enum class Status {
        SUCCEEDED, FAILED
    }
}
