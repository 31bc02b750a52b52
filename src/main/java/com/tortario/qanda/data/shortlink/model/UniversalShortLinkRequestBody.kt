/*
 * Describes the JSON body for a universal short-link request. The provider and original link are
 * always required, and the primary constructor also requires a campaign name. Fallback URIs, Open
 * Graph preview fields, click id, adset and ad are optional. A secondary constructor fills only
 * the provider, link and Open Graph fields, fixes the campaign name and leaves every other
 * optional field null.
 */
package com.tortario.qanda.data.shortlink.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UniversalShortLinkRequestBody(
    val provider: ShortLinkProvider,
    @SerialName("original_link")
    val originalLink: String,
    @SerialName("campaign_name")
    val campaignName: String,
    @SerialName("click_id")
    val clickId: String? = null,
    @SerialName("web_fallback_uri")
    val webFallbackUri: String? = null,
    @SerialName("android_fallback_uri")
    val androidFallbackUri: String? = null,
    @SerialName("ios_fallback_uri")
    val iosFallbackUri: String? = null,
    @SerialName("og_image_uri")
    val ogImageUri: String? = null,
    @SerialName("og_title")
    val ogTitle: String? = null,
    @SerialName("og_description")
    val ogDescription: String? = null,
    val adset: String? = null,
    val ad: String? = null,
) {
    // Builds a request for the fixed "qanda_premium_parents" campaign.
    constructor(
        provider: ShortLinkProvider,
        originalLink: String,
        ogImageUri: String?,
        ogTitle: String?,
        ogDescription: String?,
    ) : this(
        provider = provider,
        originalLink = originalLink,
        campaignName = "qanda_premium_parents",
        webFallbackUri = null,
        androidFallbackUri = null,
        iosFallbackUri = null,
        ogImageUri = ogImageUri,
        ogTitle = ogTitle,
        ogDescription = ogDescription,
        adset = null,
        ad = null
    )
}
