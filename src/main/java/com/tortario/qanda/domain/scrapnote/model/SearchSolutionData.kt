package com.tortario.qanda.domain.scrapnote.model

data class SearchSolutionData(
    var id: String,
    var template: String,
    var item: List<SearchSolutionItem>?
)
