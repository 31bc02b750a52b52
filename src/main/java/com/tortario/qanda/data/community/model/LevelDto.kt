/*
 * Serializable level value with background, border and text color strings.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class LevelDto(
    val backgroundColor: String,
    val borderColor: String,
    val level: Float,
    val textColor: String
)
