package com.tortario.qanda.data.reports.model

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import com.tortario.qanda.domain.home.model.HomeWidgetContents

/**
 * The event is always VIEW; success only chooses SUCCEEDED or FAILED. Group and ad ids become
 * strings.
 */
fun HomeWidgetContents.Ad.toAdReport(
    screenName: ScreenName,
    success: Boolean
) = AdReport(
    reportType = "VIEW",
    adGroupId = adGroupId.toString(),
    adId = adId.toString(),
    adUuid = adUuid,
    requestUuid = requestUuid,
    screen = screenName,
    state = if (success) AdReport.Status.SUCCEEDED else AdReport.Status.FAILED
)
