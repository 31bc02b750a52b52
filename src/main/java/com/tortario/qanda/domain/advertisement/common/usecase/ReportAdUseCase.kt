/*
 * Passes an advertisement report unchanged to the ad repository from a suspending call, with no
 * checks or transformation of its own.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.repository.AdRepository
import javax.inject.Inject

class ReportAdUseCase @Inject constructor(
    private val adRepository: AdRepository
) {

    suspend fun report(report: AdReport) {
        adRepository.reportAd(report)
    }
}
