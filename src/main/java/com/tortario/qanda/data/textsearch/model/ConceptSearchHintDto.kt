/*
 * One serialized concept hint: its concept text and numeric grade, both required.
 */
package com.tortario.qanda.data.textsearch.model

import kotlinx.serialization.Serializable

@Serializable
data class ConceptSearchHintDto(
    val grade: Double,
    val concept: String,
)
