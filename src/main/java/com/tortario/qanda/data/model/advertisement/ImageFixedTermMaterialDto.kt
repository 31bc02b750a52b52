package com.tortario.qanda.data.model.advertisement

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * startTime and endTime are ISO-8601 instants.
 */
@Serializable
data class ImageFixedTermMaterialDto(
    val imageUri: String,
    val startTime: Instant,
    val endTime: Instant
)
