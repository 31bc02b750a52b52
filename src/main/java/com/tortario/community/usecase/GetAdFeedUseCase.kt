/*
 * Turns one ad-load response from the repository into an AdFeed of in-house ads and the next
 * cursor, or null when the request failed or returned no content.
 */
package com.tortario.community.usecase

import com.tortario.community.model.AdType
import com.tortario.community.model.CommunityAdResponse
import cv.AdFeed
import dv.AdRequest
import dv.CommunityAdRepository

class GetAdFeedUseCase(private val communityAdRepository: CommunityAdRepository) {

    suspend fun suspendExecute(params: AdRequest) : AdFeed? {
        val response = communityAdRepository.requestAd(params)
        if (!response.isSuccessful) {
            return null
        } else {
            // Retrofit counts 204 as successful, so it needs its own check before the body is
            // read.
            if(response.code() == 204) {
                return null
            } else {
                val body: CommunityAdResponse? = response.body()
                // Entries whose type is not "inhouse" are dropped, and the numeric ids and
                // priority become strings.
                val list = body?.ads?.filter { it.type == "inhouse" }?.map {
                        val ad = it.ad
                        val properties = it.ad.communityAdProperties
                        AdType.InHouseAd(it.uuid, ad.id.toString(), ad.mediation, ad.imageUrl, ad.link, ad.hiddenAvailable, ad.priority.toString(), ad.communityAdId.toString(), properties.profileImageUrl, properties.profileName, properties.profileEventName, properties.postText, properties.ctaText, properties.ctaButtonColor, properties.ctaTextColor)
                }
                // A null body gives an AdFeed whose list and cursor are both null.
                return AdFeed(list, body?.nextCursor)
            }
        }
    }
}
