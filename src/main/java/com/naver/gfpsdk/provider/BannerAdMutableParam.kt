/*
 * Bundles banner ad options with an optional S2S click handler, compared by value as a data class.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.S2SClickHandler

data class BannerAdMutableParam(
    val bannerAdOptions: GfpBannerAdOptions,
    val s2SClickHandler: S2SClickHandler?
)
