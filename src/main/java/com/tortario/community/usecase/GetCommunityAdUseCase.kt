/*
 * Loads the community feed ads from the repository and keeps only those of type "inhouse". Each
 * one is converted into an InHouseAd model, and the resulting list is wrapped in an AdResponse. A
 * failed fetch becomes an empty list, so the response then holds no ads.
 */
package com.tortario.community.usecase

import com.tortario.community.model.AdType
import com.tortario.qanda.domain.advertisement.common.model.ScreenName
import adrepository.AdRepository
import communityad.AdResponse

class GetCommunityAdUseCase(
    private val adRepository: AdRepository
) {

    suspend fun suspendExecute(param: Unit): AdResponse {
        val commAds = adRepository.getAds(
            screenKey = ScreenName.COMMUNITY_FEED,
        ).getOrElse {
            // Because the failure becomes an empty list here, the filter and map below have
            // nothing to process.
            emptyList()
        }.filter { it.type == "inhouse" }.map { ad ->
            requireNotNull(ad.detail).run {
                // Each in-house ad must have a detail, since requireNotNull above throws
                // IllegalArgumentException when it is missing.
                val meta = meta
                // When meta is absent, rank is null and rank.toString() yields the string "null".
                // Missing text fields fall back to empty strings instead.
                val rank = meta?.rank
                val text = meta?.text
                AdType.InHouseAd(
                    id = ad.uuid,
                    adId = adId.toString(),
                    mediation = mediation,
                    imgSrc = imageUrl,
                    link = link,
                    hiddenFlag = hiddenFlag,
                    priority = priority.toString(),
                    rank = rank.toString(),
                    profileImageUrl = text?.profileImageUrl ?: "",
                    profileName = text?.profileName ?: "",
                    profileEventName = text?.profileEventName ?: "",
                    postText = text?.postText ?: "",
                    ctaText = text?.ctaText ?: "",
                    ctaTextColor = text?.ctaTextColor ?: "",
                    ctaButtonColor = text?.ctaButtonColor ?: "",
                )
            }
        }
        return AdResponse(commAds)
    }
}
