/*
 * Decodes one ad from JSON with kotlinx.serialization; the JSON key displayURL maps to displayUrl,
 * and every field is nullable, so null values decode without error.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PowerLinkAdDto(
    val clickUrl: String?,
    val description: String?,
    @SerialName("displayURL")
    val displayUrl: String?,
    val headline: String?,
    val imageExtension: ImageExtensionDto?
) {
    /**
     * Image attachment that carries its own clickUrl, separate from the ad's clickUrl.
     */
    @Serializable
    data class ImageExtensionDto(
        val clickUrl: String?,
        val imageUrl: String?
    )
}
