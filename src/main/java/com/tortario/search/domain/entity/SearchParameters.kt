package com.tortario.search.domain.entity

import com.tortario.qanda.baseapp.search.model.SearchSource

data class SearchParameters (
    val source : SearchSource,
    val entryPoint: String?,
    val features: List<String>,
)
