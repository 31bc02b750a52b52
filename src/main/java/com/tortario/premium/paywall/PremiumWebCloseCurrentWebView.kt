/*
 * Close-web-view payload whose Boolean flag is read from the JSON key maintain_scroll.
 */
package com.tortario.premium.paywall

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumWebCloseCurrentWebView(
    @SerialName(value = "maintain_scroll")
    val maintainScroll: Boolean
)
