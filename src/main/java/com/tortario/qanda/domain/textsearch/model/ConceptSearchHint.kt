package com.tortario.qanda.domain.textsearch.model

data class ConceptSearchHint(
    val grade: Double,
    val concept: String
)
