/*
 * Declares the suspending operations that turn a short-link description into a returned String,
 * either plainly or with campaign data and optional OG metadata.
 */
package com.tortario.qanda.domain.shortlink.repository

import com.tortario.qanda.domain.shortlink.model.QandaShortLink
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkCampaign
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkOgMeta

interface QandaShortLinkRepository {
    suspend fun createShortLink(
        shortLink: QandaShortLink
    ): String

    suspend fun createCampaignShortLink(
        shortLink: QandaShortLink,
        campaign: QandaShortLinkCampaign,
        ogMeta: QandaShortLinkOgMeta?
    ): String
}
