/*
 * Bundles native ad options with an optional S2S click handler, compared by value as a data class.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.S2SClickHandler

data class NativeAdMutableParam(
    val nativeAdOptions: GfpNativeAdOptions,
    val s2SClickHandler: S2SClickHandler?
)
