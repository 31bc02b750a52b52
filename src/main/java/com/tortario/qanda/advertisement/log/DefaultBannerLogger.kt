/*
 * Banner logger that sends only the common ad fields, plus the expose type on appear; both events
 * drop null or empty entries before sendLog.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.domain.advertisement.common.usecase.ReportAdUseCase
import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.model.FirebaseLogType
import javax.inject.Inject

class DefaultBannerLogger @Inject constructor(
    viewLogger: ViewLogger,
    reportAdUseCase: ReportAdUseCase,
) : BannerLoggerImpl(viewLogger, reportAdUseCase) {

    override fun logAppear(bannerLog: BannerLog, exposeType: FirebaseLogType.Expose.Appear) {


        val params = toLogParams(bannerLog).apply {
            put("expose_type", exposeType.name)
        }.filter {
            // For example, a BannerLog with no request UUID sends no request_uuid key at all,
            // rather than an empty one.
            !it.value.isNullOrEmpty()
        }

        sendLog(bannerLog, params as LinkedHashMap<String, String?>)

    }

    override fun logClick(bannerLog: BannerLog) {

        val params = toLogParams(bannerLog).apply {
        }.filter {
            !it.value.isNullOrEmpty()
        }

        sendLog(bannerLog, params as LinkedHashMap<String, String?>)

    }
}
