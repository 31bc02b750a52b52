/*
 * Describes a camera event banner with its request id, deeplink, optional highlight text and
 * Lottie URL, main text and ad info. Two text colours are fixed per instance. Equality, hashing
 * and toString are written by hand over the same field set, which leaves out backgroundColor.
 */
package com.tortario.qanda.domain.camera.model

import com.tortario.qanda.domain.advertisement.common.model.AdInfo

class Banner(
    val requestUuid: String,
    val deeplink: String,
    val highlightText: String?,
    val lottieUrl: String?,
    val text: String,
    val adInfo: AdInfo,
    val backgroundColor: String? = null,
) {
    /**
     * Constant colours hold the same value in every instance, so comparing and hashing them never
     * tells two banners apart.
     */
    val baseTextColor = "#FFFFFF"
    val highlightTextColor = "#FFD300"

    /**
     * Standard multiply-by-31 fold. Null highlightText or lottieUrl adds 0. backgroundColor is not
     * included, which matches equals.
     */
    override fun hashCode(): Int {
        var result = requestUuid.hashCode()
        result = 31 * result + baseTextColor.hashCode()
        result = 31 * result + deeplink.hashCode()
        result = 31 * result + highlightTextColor.hashCode()
        result = 31 * result + (highlightText?.hashCode() ?: 0)
        result = 31 * result + (lottieUrl?.hashCode() ?: 0)
        result = 31 * result + text.hashCode()
        result = 31 * result + adInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "Banner(" +
            "requestUuid=$requestUuid, " +
            "baseTextColor=$baseTextColor, " +
            "deeplink=$deeplink, " +
            "highlightTextColor=$highlightTextColor, " +
            "highlightText=$highlightText, " +
            "lottieUrl=$lottieUrl, " +
            "text=$text, " +
            "adInfo=$adInfo)"
    }

    /**
     * Checks the same fields as hashCode, so banners that differ only in backgroundColor are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Banner) return false

        if (this.requestUuid != other.requestUuid) return false
        if (this.baseTextColor != other.baseTextColor) return false
        if (this.deeplink != other.deeplink) return false
        if (this.highlightTextColor != other.highlightTextColor) return false
        if (this.highlightText != other.highlightText) return false
        if (this.lottieUrl != other.lottieUrl) return false
        if (this.text != other.text) return false
        if (this.adInfo != other.adInfo) return false

        return true
    }
}
