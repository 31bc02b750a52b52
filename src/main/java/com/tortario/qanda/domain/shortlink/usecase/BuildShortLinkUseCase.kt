/*
 * Chooses which repository call creates a short link, and wraps any thrown exception into a Result
 * instead of letting it propagate to the caller.
 */
package com.tortario.qanda.domain.shortlink.usecase

import com.tortario.qanda.domain.shortlink.model.QandaShortLink
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkCampaign
import com.tortario.qanda.domain.shortlink.model.QandaShortLinkOgMeta
import com.tortario.qanda.domain.shortlink.repository.QandaShortLinkRepository
import javax.inject.Inject

class BuildShortLinkUseCase @Inject constructor(
    private val repository: QandaShortLinkRepository,
) {
    suspend fun build(
        shortLink: QandaShortLink,
        campaign: QandaShortLinkCampaign?,
        ogMeta: QandaShortLinkOgMeta?,
    ): Result<String> {
        return runCatching {
            // A non-null campaign selects the campaign call and passes ogMeta through even when it
            // is null; with no campaign, ogMeta is ignored.
            campaign?.let {
                repository.createCampaignShortLink(shortLink, it, ogMeta)
            } ?: repository.createShortLink(shortLink)
        }
    }
}
