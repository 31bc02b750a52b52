/*
 * Builds an AdViewLog from a PurchaseInfo and sends it through AdRepository. On a successful
 * purchase whose traffic section is not "3", it first sets the ad show status to true. Values
 * missing from the traffic fall back to those on the container or on the purchase info.
 */
package com.tortario.qanda.advertisement.utils

import adlog.AdViewLog
import admodel.PurchaseInfo
import adrepository.AdRepository
import com.tortario.qanda.domain.advertisement.common.usecase.SetAdShowStatusUseCase
import logging.Logger

class SearchAdViewLoggingUseCase(
    private val adRepository: AdRepository,
    private val setAdShowStatusUseCase: SetAdShowStatusUseCase,
) {
    suspend fun suspendExecute(purchaseInfo: PurchaseInfo) {
        val adTraffic = purchaseInfo.adTraffic
        val purchasesList = purchaseInfo.purchasesList
        // The container's id is used when there is no purchases list. If both are null, the
        // template below writes the text "null", as it does for every nullable value interpolated
        // into the log.
        val adServerPurchaseListId = purchasesList?.id ?: purchaseInfo.container?.id
        val logType = when {
            purchaseInfo.isSuccess -> "success"
            else -> "error"
        }
        val trafficSection = adTraffic?.section

        val logEntry = AdViewLog(
            "$adServerPurchaseListId",
            "${adTraffic?.id}",
            logType,
            purchaseInfo.logUuid,
            "${adTraffic?.purchaseId ?: purchaseInfo.container?.purchaseId}",
            trafficSection ?: purchaseInfo.section,
            purchaseInfo.ssi,
            purchaseInfo.state.key,
            "${purchaseInfo.containerId}",
            "${purchaseInfo.container?.placement?.id}"
        )

        try {
            // A failure while setting the show status is only logged. The view log is still sent
            // afterwards.
            if (logType == "success" && "3" != trafficSection) {
                setAdShowStatusUseCase.setShowStatus(true)
            }
        } catch (e: Exception) {
            Logger.d(e)
        }

        adRepository.sendViewLog(logEntry)
    }

    companion object
}
