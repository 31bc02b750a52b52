/*
 * Serializable payload holding one string, read from and written to the JSON key shortLink.
 */
package com.tortario.qanda.data.shortlink.model

import kotlinx.serialization.Serializable

@Serializable
data class ShortLinkDto(
    val shortLink: String
)
