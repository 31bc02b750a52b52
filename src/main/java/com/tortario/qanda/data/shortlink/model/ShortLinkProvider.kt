/*
 * Lists the short-link providers; each @SerialName fixes the wire string, so renaming a constant
 * leaves the JSON unchanged.
 */
package com.tortario.qanda.data.shortlink.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ShortLinkProvider {
    @SerialName("ONELINK")
    ONELINK,
    @SerialName("BASIC")
    BASIC,
}
