package com.tortario.qanda.data.textsearch.model

import du.g_2

@g_2
data class ConceptSearchHintDto(
    val grade: Double,
    val concept: String,
)
