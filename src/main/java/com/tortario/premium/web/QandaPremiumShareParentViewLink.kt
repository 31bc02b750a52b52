/*
 * Holds an image URL decoded from the JSON key image_url.
 */
package com.tortario.premium.web

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class QandaPremiumShareParentViewLink(
	@SerialName(value = "image_url")
	val imageUrl: String
)
