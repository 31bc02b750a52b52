/*
 * Models one of two kinds of ad that share request, group, supply and identifier fields. Each
 * subclass overrides those fields and passes the same values to the base constructor, so code
 * holding an AdType can read them without a cast. A when over the sealed type covers both cases.
 */
package com.tortario.qanda.community.model

import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.domain.advertisement.common.model.BannerAd

sealed class AdType(
    open val requestUuid: String,
    open val adGroupId: String,
    open val adSupply: AdSupplyParcel,
    open val adUuid: String,
    open val adId: String
) {
    /**
     * Carries its own creative content. Every display field is nullable, so rendering code must
     * handle any of them being absent.
     */
    data class DirectAd(
        override val requestUuid: String,
        override val adGroupId: String,
        override val adSupply: AdSupplyParcel,
        override val adUuid: String,
        override val adId: String,
        val imageUrl: String?,
        val link: String?,
        val profileImageUrl: String?,
        val profileName: String?,
        val profileEventName: String?,
        val postText: String?,
        val ctaText: String?,
        val ctaButtonColor: String?,
        val ctaTextColor: String?
    ): AdType(requestUuid, adGroupId, adSupply, adUuid, adId)

    /**
     * Holds an optional BannerAd in place of the creative fields.
     */
    data class NetworkAd(
        override val requestUuid: String,
        override val adGroupId: String,
        override val adSupply: AdSupplyParcel,
        override val adUuid: String,
        override val adId: String,
        val banner: BannerAd?
    ): AdType(requestUuid, adGroupId, adSupply, adUuid, adId)
}
