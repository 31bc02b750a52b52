/*
 * Holds one boolean decoded from the JSON key maintain_scroll.
 */
package com.tortario.premium.web

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class QandaPremiumWebCloseCurrentWebView(
	@SerialName(value = "maintain_scroll")
	val maintainScroll: Boolean
)
