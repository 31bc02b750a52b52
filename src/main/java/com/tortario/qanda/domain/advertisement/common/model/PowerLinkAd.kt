/*
 * Models one ad with nullable text and URL fields, plus an optional image extension that carries
 * its own image and click URLs.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class PowerLinkAd(
    val clickUrl: String?,
    val description: String?,
    val displayUrl: String?,
    val headline: String?,
    val imageExtension: ImageExtension?,
) {
    data class ImageExtension(
        val imageUrl: String?,
        val imageClickUrl: String?,
    )
}
