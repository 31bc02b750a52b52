/*
 * Requests image and VAST video ads and a single text banner from external ad services, and sends
 * impression logs to them. The image and video fetches pass the fixed CATEGORY and CONTENTS_TYPE
 * values, log any failure and return null. Impression logging and the banner fetch have no such
 * guard, so network and parsing errors reach the caller.
 */
package com.tortario.qanda.data.advertisement.common.repository

import com.tortario.qanda.data.advertisement.common.source.remote.ExternalAdApi
import com.tortario.qanda.data.advertisement.common.source.remote.ExternalVastAdApi
import com.tortario.qanda.data.model.advertisement.mapper.toDigitalCampImageAd
import com.tortario.qanda.data.model.advertisement.mapper.toDigitalCampVastAd
import com.tortario.qanda.domain.advertisement.common.model.PowerLinkBanner
import com.tortario.qanda.domain.advertisement.common.repository.ExternalAdRepository
import timber.log.Timber
import javax.inject.Inject
import retrofit2.await

class ExternalAdRepositoryImpl @Inject constructor(
    private val externalAdApi: ExternalAdApi,
    private val externalVastAdApi: ExternalVastAdApi,
) : ExternalAdRepository {
    /**
     * Awaits the request only for completion; the response body is discarded.
     */
    override suspend fun sendImpressionLog(url: String) {
        externalAdApi.requestDigitalCampAdLog(url).await()
    }

    /**
     * version is passed on as given, null included; the result is the mapped ad, or null after a
     * logged failure.
     */
    override suspend fun fetchDigitalCampImageAd(
        ctrlUrl: String,
        sendLog: String,
        version: String?,
    ) = runCatching {
        externalAdApi.requestDigitalCampImageAd(
            CATEGORY,
            ctrlUrl,
            CONTENTS_TYPE,
            version,
            sendLog,
        ).await().toDigitalCampImageAd()
    }.onFailure { Timber.e(it) }.getOrNull()

    /**
     * Works like the image fetch but goes through the VAST API client and the VAST mapper.
     */
    override suspend fun fetchDigitalCampVastAd(
        ctrlUrl: String,
        sendLog: String,
        version: String?,
    ) = runCatching {
        externalVastAdApi.requestDigitalCampVideoAd(
            CATEGORY,
            ctrlUrl,
            CONTENTS_TYPE,
            version,
            sendLog,
        ).await().toDigitalCampVastAd()
    }.onFailure { Timber.e(it) }.getOrNull()

    override suspend fun fetchPowerLinkBanner(
        pid: String,
        sendLog: String,
    ): PowerLinkBanner? {
        // Asks for a single slot through POWERLINK_SLOT_SIZE with fixed host, referer and channel
        // values; pid is sent as the keyword group and sendLog as the request id.
        val data = externalAdApi.requestPowerLinkBanner(
            host = POWERLINK_AUTHORITY,
            keywordGroup = pid,
            pageSize = POWERLINK_SLOT_SIZE,
            url = POWERLINK_REFERER,
            channel = POWERLINK_USER_AGENT,
            requestId = sendLog,
        ).await()

        // Only the first ad is mapped; a null or empty ad list gives null, and the image extension
        // is set only when the response includes one.
        return data.ads?.firstOrNull()?.let { ads ->
            PowerLinkBanner(
                clickUrl = ads.clickUrl,
                description = ads.description,
                displayUrl = ads.displayUrl,
                headline = ads.headline,
                imageExtension = ads.imageExtension?.let {
                    PowerLinkBanner.ImageExtension(
                        imageUrl = it.imageUrl,
                        imageClickUrl = it.clickUrl,
                    )
                }
            )
        }
    }

    companion object {
        private const val CATEGORY = "ftracker"
        private const val CONTENTS_TYPE = 1

        private const val POWERLINK_AUTHORITY = "external-api.impression-neo.naver.com"
        private const val POWERLINK_SLOT_SIZE = 1
        private const val POWERLINK_REFERER = "www.studyhelper.example"
        private const val POWERLINK_USER_AGENT = "모바일스터디헬퍼_공통"
    }
}
