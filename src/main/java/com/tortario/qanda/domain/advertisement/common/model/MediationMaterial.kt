/*
 * Material of a mediated ad: the mediation name, its token and a preload timeout.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class MediationMaterial(
    val mediation: String,
    val token: String,
    val preloadTimeout: Long
)
