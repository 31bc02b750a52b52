/*
 * Turns domain short-link models into request bodies for the remote short-link API and returns the
 * short link string from its response. A plain link sends a body with just the provider and
 * original link. Campaign links go to createUniversalShortLink, which builds the universal body
 * with optional Open Graph fields. Both paths map the domain provider through toShortLinkProvider
 * and suspend on the Retrofit call with await.
 */
package com.tortario.qanda.data.shortlink.repository

import com.tortario.qanda.data.shortlink.model.ShortLinkRequestBody
import com.tortario.qanda.data.shortlink.model.UniversalShortLinkRequestBody
import com.tortario.qanda.data.shortlink.model.toShortLinkProvider
import com.tortario.qanda.data.shortlink.source.remote.QandaShortLinkApi
import com.tortario.qanda.domain.shortlink.model.QandaShortLink
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkCampaign
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkOgMeta
import com.tortario.qanda.domain.shortlink.repository.QandaShortLinkRepository
import javax.inject.Inject
import retrofit2.await

/**
 * Holds only the injected API client, so each call is independent of the others.
 */
class QandaShortLinkRepositoryImpl @Inject constructor(
    private val api: QandaShortLinkApi,
) : QandaShortLinkRepository {
    /**
     * Awaits the call and reads shortLink from the response; a failed call surfaces as the
     * exception thrown by await rather than as a null result.
     */
    override suspend fun createShortLink(link: QandaShortLink): String =
        api.createShortLink(
            ShortLinkRequestBody(
                provider = link.provider.toShortLinkProvider(),
                originalLink = link.originalLink,
            ),
        ).await().shortLink

    /**
     * Forwards to createUniversalShortLink with the same three arguments in the same order.
     */
    override suspend fun createCampaignShortLink(
        shortLink: QandaShortLink,
        campaign: QandaShortLinkCampaign,
        ogMeta: QandaShortLinkOgMeta?,
    ): String = createUniversalShortLink(shortLink, campaign, ogMeta)

    /**
     * No campaignName is passed, so the secondary UniversalShortLinkRequestBody constructor is
     * chosen and the body carries that constructor's fixed campaign name; a null meta leaves all
     * three Open Graph fields null.
     */
    suspend fun createUniversalShortLink(
        link: QandaShortLink,
        campaign: QandaShortLinkCampaign,
        meta: QandaShortLinkOgMeta?,
    ): String =
        api.createUniversalShortLink(
            UniversalShortLinkRequestBody(
                provider = link.provider.toShortLinkProvider(),
                originalLink = link.originalLink,
                ogImageUri = meta?.ogImageUri,
                ogTitle = meta?.ogTitle,
                ogDescription = meta?.ogDescription
            ),
        ).await().shortLink
}
