/*
 * Wraps a decoded list of ads; a null list decodes without error.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class PowerLinkAdsDto(
    val ads: List<PowerLinkAdDto>?
)
