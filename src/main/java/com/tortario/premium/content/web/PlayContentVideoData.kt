/*
 * Serializable holder of a single content id, encodable with kotlinx.serialization.
 */
package com.tortario.premium.content.web

import kotlinx.serialization.Serializable

@Serializable
data class PlayContentVideoData(val contentId: Long)
