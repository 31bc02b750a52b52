/*
 * Builds analytics extras for home popup notice events and sends them through ViewLogger. maxIndex
 * is shared state set by the dialog view model and is included in every extras array.
 */
package com.tortario.qanda.mainV2.notice.ui

import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.HomePopupScreenName
import javax.inject.Inject

class NoticePopupLogger @Inject constructor(
    val viewLogger: ViewLogger,
) {
    val screenName = HomePopupScreenName
    var maxIndex: Int = 0

    fun buildExtras(index: String, requestUuid: String, adUuid: String, adId: String) = arrayOf(
        "max_index" to maxIndex.toString(),
        "index" to index,
        "request_uuid" to requestUuid,
        "ad_id" to adId,
        "ad_uuid" to adUuid
    )

    fun logView(position: String, adId: String, requestUuid: String, adUuid: String) {
        // The view position is logged as the index extra.
        val logExtras = buildExtras(position, requestUuid, adUuid, adId)
        viewLogger.logScreenEvent(screenName, "view", *logExtras)
    }
}
