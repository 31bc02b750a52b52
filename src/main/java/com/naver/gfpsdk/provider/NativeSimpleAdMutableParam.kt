/*
 * Bundles native simple ad options with an optional S2S click handler, compared by value as a data
 * class.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.S2SClickHandler

data class NativeSimpleAdMutableParam(
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions,
    val s2SClickHandler: S2SClickHandler?
)
