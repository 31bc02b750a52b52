/*
 * Banner logger that adds banner_index and total_banner_count, both fixed at "1", to the common ad
 * fields, plus the expose type on appear; null or empty entries are dropped before sendLog.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.log.model.FirebaseLogType

class MyPageBannerLogger : BannerLoggerImpl(
    viewLogger = TODO(),
    reportAdUseCase = TODO()
) {

    override fun logAppear(bannerLog: BannerLog, exposeType: FirebaseLogType.Expose.Appear) {

        val params = toLogParams(bannerLog).apply {
            // None of these keys appear in toLogParams, so putAll overwrites nothing and the new
            // keys come after the common fields.
            putAll(
                mapOf(
                    "banner_index" to "1",
                    "total_banner_count" to "1",
                    "expose_type" to exposeType.name
                )
            )
        }.filter {
            !it.value.isNullOrEmpty()
        }

        sendLog(bannerLog, params as LinkedHashMap<String, String?>)
    }

    override fun logClick(bannerLog: BannerLog) {

        val params = toLogParams(bannerLog).apply {
            putAll(
                mapOf(
                    "banner_index" to "1",
                    "total_banner_count" to "1",


                )
            )
        }.filter {
            !it.value.isNullOrEmpty()
        }

        sendLog(bannerLog, params as LinkedHashMap<String, String?>)

    }
}
