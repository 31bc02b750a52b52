/*
 * Serializable named config where description and locale default to null but config has no
 * default.
 */
package com.tortario.qanda.domain.config.model

import kotlinx.serialization.Serializable

@Serializable
data class Config(
    val name: String,
    val description: String? = null,
    val locale: String? = null,
    val config: Map<String, String>?,
)
