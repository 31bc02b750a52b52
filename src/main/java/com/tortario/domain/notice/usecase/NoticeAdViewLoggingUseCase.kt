/*
 * Builds one view-log record for a notice response, tags it with the HOME_POPUP screen key and
 * passes it to the repository's logAdView. With no notice, the record is marked failed and carries
 * the response code. Otherwise it is marked success and carries the notice's id, url and title.
 */
package com.tortario.domain.notice.usecase

import com.tortario.domain.advertisement.common.model.ScreenName
import dx.AdViewLog
import dx.NoticeAdResponse
import ov.AdRepository

class NoticeAdViewLoggingUseCase constructor (
    private val adRepository: AdRepository
) {
    suspend fun suspendExecute(response: NoticeAdResponse) {
        val screenName = ScreenName.HOME_POPUP.key

        // Fields with no value are sent as the literal text "null", not as a Kotlin null.
        val adViewLog = if(response.notice == null) {
            AdViewLog(
                channelId = "null",
                status = "failed",
                code = response.code.toString(),
                screen = screenName,
                url = "null",
                title = "null"
            )
        } else {
            AdViewLog(
                channelId = response.notice!!.notice.id.toString(),
                status = "success",
                code = "null",
                screen = screenName,
                url = response.notice!!.notice.url.toString(),
                title = response.notice!!.notice.title.toString()
            )
        }
        adRepository.logAdView(adViewLog)

    }
}
