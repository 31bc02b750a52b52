/*
 * Decoded redirect target whose JSON key is redirect_url, not url.
 */
package com.tortario.premium.web

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumRedirect(
    @SerialName("redirect_url")
    val url: String
)
