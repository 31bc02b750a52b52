package com.naver.ads.video

import adsmodel.AdsRequest
import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Describes a video ad request: the [source] of the ads and how they are loaded and played.
 */
@Parcelize
data class VideoAdsRequest internal constructor(
    /**
     * The ads source.
     */
    public val source: VideoAdsRequestSource,

    /**
     * Indicates whether the media for content and ad(s) should be played immediately after
     * they are loaded.
     */
    public val adWillAutoPlay: Boolean,

    /**
     * Indicates whether the media for content and ad(s) should be played muted when it is loaded.
     */
    public val adWillPlayMuted: Boolean,

    /**
     * Whether multiple ads are allowed in an ad break.
     */
    public val allowMultipleAds: Boolean,

    /**
     * Defines the number of attempts to follow redirects from a static wrapper chain.
     */
    public val maxRedirects: Int,

    /**
     * Defines the maximum allowed time for the VAST document download operation in milliseconds.
     */
    public val vastLoadTimeout: Long = 5000L,

    /**
     * Value indicating if the InStream ad is being played.
     */
    public val inStreamAd: Boolean,

    /**
     * The content progress provider; always null here.
     */
    public val contentProgressProvider: @RawValue Any? = null,

    /**
     * The duration of the content associated with this request.
     */
    public val contentDuration: Float? = -1F,

    /**
     * The content url.
     */
    public val contentUrl: String?,

    /**
     * The boolean indicating the video clicks tag in the VAST creative should be used or not.
     */
    public val useVideoClicksTag: Boolean,

    /**
     * The data to be used for additional information
     */
    public val extra: Bundle?,
) : AdsRequest, Parcelable {

    /**
     * The is_ad_choice_needed value of [extra], or 0 without [extra].
     */
    public val adChoiceNeeded: Int = extra?.getInt("is_ad_choice_needed") ?: 0

    /**
     * The alternative_privacy_url value of [extra], or null without [extra].
     */
    public val alternativePrivacyUrl: String? = extra?.getString("alternative_privacy_url")

    /**
     * Builds a VAST-only request. allowMultipleAds and inStreamAd are always false, contentUrl is
     * null and contentDuration is -1F, the same as the primary default. contentProgressProvider
     * keeps its null default. Kotlin callers may omit vastLoadTimeout and useVideoClicksTag, which
     * then default to 5000 ms and true. The source must be a VastRequestSource, which is narrower
     * than the primary constructor allows.
     */
    internal constructor(
        source: VastRequestSource,
        adWillAutoPlay: Boolean,
        adWillPlayMuted: Boolean,
        maxRedirects: Int,
        vastLoadTimeout: Long = 5000L,
        useVideoClicksTag: Boolean = true,
        extra: Bundle?,
    ) : this(
        source = source,
        adWillAutoPlay = adWillAutoPlay,
        adWillPlayMuted = adWillPlayMuted,
        allowMultipleAds = false,
        maxRedirects = maxRedirects,
        vastLoadTimeout = vastLoadTimeout,
        inStreamAd = false,
        contentDuration = -1F,
        contentUrl = null,
        useVideoClicksTag = useVideoClicksTag,
        extra = extra,
    )
}
