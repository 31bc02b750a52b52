/*
 * Contract for a fully resolved VAST ad: its metadata, error URL templates, creatives,
 * verifications, categories, extensions and pod information, all as read-only properties. It
 * extends Parcelable, so ResolvedVast can write each ad into a parcel.
 */
package com.naver.ads.video.vast

import android.os.Parcelable
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.AdType
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.ViewableImpression
import core.Resolvable

interface ResolvedAd :
    Resolvable,
    Parcelable {
    val sequence: Int?
    val advertiser: Advertiser?
    val pricing: Pricing?
    val survey: String?
    val errorUrlTemplates: List<String>?
    val creatives: List<ResolvedCreative>?
    val viewableImpression: ViewableImpression?
    val adSystem: AdSystem?
    val adTitle: String?
    val description: String?
    val adVerifications: List<AdVerification>?
    val categories: List<Category>?
    val expires: Int?
    val fallbackOnNoAd: Boolean?
    val blockedAdCategories: List<BlockedAdCategories>?
    val adType: AdType?
    val extensions: List<ApiExtension>?
    val adServingId: String?
    val adChoiceUrl: String?
    val allowMultipleAds: Boolean
    /**
     * allowMultipleAds and followAdditionalWrappers are the only non-nullable properties, so
     * implementations must supply a value even when the source has none.
     */
    val followAdditionalWrappers: Boolean
    val adPodInfo: ResolvedAdPodInfo?
    val id: String?
}
