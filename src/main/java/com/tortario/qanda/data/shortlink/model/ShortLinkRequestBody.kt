/*
 * Serializable request body pairing a provider, encoded by its serial name, with the link to
 * shorten.
 */
package com.tortario.qanda.data.shortlink.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortLinkRequestBody(
    val provider: ShortLinkProvider,
    @SerialName("original_link")
    val originalLink: String
)
