/*
 * Holds a link banner's texts and click URL, plus an optional image with its own click URL; every
 * field is nullable.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class PowerLinkBanner(
    val clickUrl: String?,
    val description: String?,
    val displayUrl: String?,
    val headline: String?,
    val imageExtension: ImageExtension?
) {
    data class ImageExtension(
        val imageUrl: String?,
        val imageClickUrl: String?
    )
}
