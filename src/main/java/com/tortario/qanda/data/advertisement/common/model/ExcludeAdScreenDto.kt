/*
 * Serializable JSON shape carrying the list of screen name strings excluded from ads.
 */
package com.tortario.qanda.data.advertisement.common.model

import kotlinx.serialization.Serializable

@Serializable
data class ExcludeAdScreenDto(
    val excludeAdScreens: List<String>,
)
