package com.tortario.qanda.data.textsearch.model

import du.g_2

/**
 * Holds the hint list that toConceptSearch maps one-to-one into the domain model.
 */
@g_2
data class ConceptSearchDto(
    val hint: List<ConceptSearchHintDto>
)
