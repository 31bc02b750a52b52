/*
 * Serializable drawing made of an ordered list of strokes, serialized as "strokes".
 */
package com.tortario.qanda.data.schoolexam.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Drawing(
    @SerialName(value = "strokes")
    val strokes: List<Stroke>
)
