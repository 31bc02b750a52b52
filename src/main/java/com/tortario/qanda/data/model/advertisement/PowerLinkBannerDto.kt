/*
 * Serializable text banner ad where any field may be null; displayUrl is read from the JSON key
 * "displayURL".
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PowerLinkBannerDto(
    val clickUrl: String?,
    val description: String?,
    @SerialName("displayURL")
    val displayUrl: String?,
    val headline: String?,
    val imageExtension: ImageExtensionDto?
) {
    /**
     * Optional image with its own click URL, separate from the banner's.
     */
    @Serializable
    data class ImageExtensionDto(
        val clickUrl: String?,
        val imageUrl: String?
    )
}
