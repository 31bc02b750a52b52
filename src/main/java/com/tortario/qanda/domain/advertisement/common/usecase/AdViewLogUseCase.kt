/*
 * Records an ad view by marking the ad as shown when the report succeeded, then forwarding the
 * report.
 */
package com.tortario.qanda.domain.advertisement.common.usecase

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.log.Logger
import javax.inject.Inject

class AdViewLogUseCase @Inject constructor(
    private val reportAdUseCase: ReportAdUseCase,
    private val setAdShowStatusUseCase: SetAdShowStatusUseCase,
    private val logger: Logger
) {
    suspend operator fun invoke(adReport: AdReport) {
        // A failure to store the shown status is only logged, so the report below is still sent.
        try {
            if (adReport.state == AdReport.Status.SUCCEEDED) {
                setAdShowStatusUseCase.suspendExecute(true)
            }
        } catch (e: Exception) {
            logger.logError(e)
        }
        reportAdUseCase.report(adReport)
    }
}
