/*
 * Shared base for banner loggers: subclasses build parameters from a BannerLog with toLogParams,
 * add their own keys and pass them to sendLog, which forwards them to the ViewLogger; ad reports
 * go separately to ReportAdUseCase.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.core.coroutines.launch
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.log.ViewLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class BannerLoggerImpl(
    val viewLogger: ViewLogger,
    val reportAdUseCase: ReportAdUseCase
) : BannerLogger {


    override fun logReport(adReport: AdReport) {

        // Each call builds a new scope on the IO dispatcher and keeps no reference to it, so the
        // report runs off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch {
            reportAdUseCase.report(adReport)
        }
    }


    fun sendLog(bannerLog: BannerLog, params: LinkedHashMap<String, String?>) {

        // Entries are spread as pairs in map order, so the ViewLogger receives keys in the order
        // the map was built.
        viewLogger.logEvent(
            bannerLog.eventName,
            bannerLog.screenName,
            bannerLog.screenComponentName,
            *params.toList().toTypedArray()
        )
    }

    companion object {
        fun toLogParams(bannerLog: BannerLog) = linkedMapOf(
            "ad_group_id" to bannerLog.adGroupId,
            "ad_id" to bannerLog.adId,
            "ad_uuid" to bannerLog.adUuid,
            "request_uuid" to bannerLog.requestUuid,
            "entry_point" to bannerLog.entryPoint,
        )
    }
}
