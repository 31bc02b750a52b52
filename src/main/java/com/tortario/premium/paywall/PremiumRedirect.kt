/*
 * Redirect payload whose URL comes from the JSON key redirect_url.
 */
package com.tortario.premium.paywall

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumRedirect(
    @SerialName(value = "redirect_url")
    val url: String
)
