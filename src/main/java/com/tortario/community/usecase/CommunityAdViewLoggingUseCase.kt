/*
 * Builds a log entry for a single ad view on the community feed and sends it to the repository.
 * Every entry reports a successful request, uses the literal text "null" as its error message and
 * stores the view index as a string.
 */
package com.tortario.community.usecase

import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import adlog.LogEntry
import adrepository.AdRepository
import communityad.AdViewInfo

class CommunityAdViewLoggingUseCase(
    private val adRepository: AdRepository
) {

    // 커뮤니티 피드 화면의 광고 노출 로깅
    suspend fun suspendExecute(param: AdViewInfo) {
        val screenName = ScreenName.COMMUNITY_FEED.key

        val logEntry = buildLogEntry(
            adViewInfo = param,
            screenName = screenName
        )

        // Any exception from the repository reaches the caller, because nothing here catches it.
        adRepository.logAdView(logEntry)
    }

    private fun buildLogEntry(
        adViewInfo: AdViewInfo,
        screenName: String
    ) = LogEntry(
        adUnitId = adViewInfo.adId,
        uuid = adViewInfo.uuid,
        adRequestResult = "success",
        errorMessage = "null",
        displayIndex = adViewInfo.viewIndex.toString(),
        screenName = screenName,
        sessionId = adViewInfo.sessionId
    )
}
