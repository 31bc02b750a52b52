/*
 * Decodes a concept search response as its list of hint entries.
 */
package com.tortario.qanda.data.textsearch.model

import kotlinx.serialization.Serializable

@Serializable
data class ConceptSearchDto(
    val hint: List<ConceptSearchHintDto>
)
