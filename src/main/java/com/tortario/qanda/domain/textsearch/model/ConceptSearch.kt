package com.tortario.qanda.domain.textsearch.model

data class ConceptSearch(
    val hint: List<ConceptSearchHint>
)
