/*
 * Serializable mediation settings: a mediation name, a token, and a Long preload timeout.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

@Serializable
data class MediationMaterialDto(
    val mediation: String,
    val token: String,
    val preloadTimeout: Long
)
