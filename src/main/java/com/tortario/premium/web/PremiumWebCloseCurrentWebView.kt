/*
 * Serializable payload with one flag, read from the JSON key maintain_scroll.
 */
package com.tortario.premium.web

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PremiumWebCloseCurrentWebView(
    @SerialName("maintain_scroll")
    val maintainScroll: Boolean
)
