/*
 * Groups banner, native and native simple ad options with an S2S click handler. It hand-writes a
 * toString, equals and hashCode in data class style, and all three cover the same four properties.
 */
package com.naver.gfpsdk.provider

import com.naver.gfpsdk.GfpBannerAdOptions
import com.naver.gfpsdk.GfpNativeAdOptions
import com.naver.gfpsdk.GfpNativeSimpleAdOptions
import com.naver.gfpsdk.S2SClickHandler

class UnifiedAdMutableParam(
    val bannerAdOptions: GfpBannerAdOptions,
    val nativeAdOptions: GfpNativeAdOptions,
    val nativeSimpleAdOptions: GfpNativeSimpleAdOptions
) {
    /**
     * Initialized to null and not a constructor parameter, so every instance holds null here.
     */
    val s2SClickHandler: S2SClickHandler? = null

    override fun toString(): String =
        "UnifiedAdMutableParam(bannerAdOptions=$bannerAdOptions, nativeAdOptions=$nativeAdOptions, " +
            "nativeSimpleAdOptions=$nativeSimpleAdOptions, s2SClickHandler=$s2SClickHandler)"

    /**
     * Checks identity first, then the type, then compares all four properties by equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnifiedAdMutableParam) return false
        return bannerAdOptions == other.bannerAdOptions &&
            nativeAdOptions == other.nativeAdOptions &&
            nativeSimpleAdOptions == other.nativeSimpleAdOptions &&
            s2SClickHandler == other.s2SClickHandler
    }

    /**
     * Folds the fields in declaration order with the multiplier 31, and a null handler adds 0, so
     * equal instances produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = bannerAdOptions.hashCode()
        result = result * 31 + nativeAdOptions.hashCode()
        result = result * 31 + nativeSimpleAdOptions.hashCode()
        return result * 31 + (s2SClickHandler?.hashCode() ?: 0)
    }
}
