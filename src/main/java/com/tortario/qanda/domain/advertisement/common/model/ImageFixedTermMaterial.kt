package com.tortario.qanda.domain.advertisement.common.model

import kotlinx.datetime.Instant

/**
 * An image ad shown only between startTime and endTime.
 */
data class ImageFixedTermMaterial(
    val imageUri: String,
    val startTime: Instant,
    val endTime: Instant
)
