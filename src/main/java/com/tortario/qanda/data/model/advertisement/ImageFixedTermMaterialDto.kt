package com.tortario.qanda.data.model.advertisement

import bu.d_2
import kotlinx.serialization.Serializable

/**
 * startTime and endTime use d_2, which must itself be serializable.
 */
@Serializable
data class ImageFixedTermMaterialDto(
    val imageUri: String,
    val startTime: d_2,
    val endTime: d_2
)
