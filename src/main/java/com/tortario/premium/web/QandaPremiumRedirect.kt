/*
 * Holds a redirect URL decoded from the JSON key redirect_url.
 */
package com.tortario.premium.web

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class QandaPremiumRedirect(
	@SerialName(value = "redirect_url")
	val url: String
)
