/*
 * Serializable payload with one image URL, read from the JSON key image_url.
 */
package com.tortario.premium.web

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumShareParentViewLink(
    @SerialName("image_url")
    val imageUrl: String
)
