package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository

class ReportAdUseCase(
    private val adRepository: AdRepository
) {

    suspend fun report(report: AdReport) {
        adRepository.reportAd(report)
    }
}
