/*
 * Supplies one BannerLogger to Compose previews through PreviewParameterProvider, so a previewed
 * composable that needs a logger gets one whose appear, report and click calls do nothing.
 */
package com.tortario.menu

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.tortario.qanda.advertisement.log.BannerLog
import com.tortario.qanda.advertisement.log.BannerLogger
import com.tortario.qanda.domain.advertisement.common.model.AdReport
import com.tortario.qanda.log.model.FirebaseLogType

class BannerLoggerProvider : PreviewParameterProvider<BannerLogger> {
    /**
     * The sequence holds exactly one element, and every preview receives this anonymous logger.
     */
    override val values: Sequence<BannerLogger> =
        sequenceOf(object : BannerLogger {
            override fun logAppear(
                log: BannerLog,
                exposeType: FirebaseLogType.Expose.Appear
            ) {
            }

            override fun logReport(report: AdReport) {
            }

            override fun logClick(log: BannerLog) {
            }

        })

}
