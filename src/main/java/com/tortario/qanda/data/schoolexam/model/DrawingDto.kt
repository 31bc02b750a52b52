/*
 * Serializable drawing made up of a list of stroke entries.
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.Serializable

@Serializable
data class DrawingDto(
    val strokes: List<StrokeDto>
)
