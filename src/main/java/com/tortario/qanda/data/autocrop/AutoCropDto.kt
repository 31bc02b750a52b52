/*
 * Serializable autocrop result with bbox values and score values as float lists.
 */
package com.tortario.qanda.data.autocrop

import kotlinx.serialization.Serializable

@Serializable
data class AutoCropDto(
    val bbox: List<Float>,
    val score: List<Float>
)
