/*
 * Banner logging contract: appearance with a Firebase expose kind, ad reports, and clicks.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.log.model.FirebaseLogType

interface BannerLogger {
    fun logAppear(bannerLog: BannerLog, appear: FirebaseLogType.Expose.Appear)
    fun logReport(adReport: AdReport)
    fun logClick(bannerLog: BannerLog)
}
