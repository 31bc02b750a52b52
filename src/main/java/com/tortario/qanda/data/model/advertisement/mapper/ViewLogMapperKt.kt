/*
 * Wraps a domain ad report as a single view report inside the DTO sent for ad logging.
 */
package com.tortario.qanda.data.model.advertisement.mapper

import com.tortario.qanda.data.model.advertisement.ReportDto
import com.tortario.qanda.data.model.advertisement.ReportsDto
import com.tortario.qanda.data.model.advertisement.ViewReportDto
import com.tortario.qanda.domain.advertisement.common.model.AdReport

fun AdReport.toReportsDto(): ReportsDto {
    // Screen is sent as its value and state as its name property, so both travel as strings rather
    // than domain objects.
    return ReportsDto(
        ReportDto(
            reportType = this.reportType,
            viewReport = ViewReportDto(
                adGroupId = this.adGroupId,
                adId = this.adId,
                adUuid = this.adUuid,
                requestUuid = this.requestUuid,
                screen = this.screen.value, // 스크린 화면값
                state = this.state.name
            )
        )
    )
}
