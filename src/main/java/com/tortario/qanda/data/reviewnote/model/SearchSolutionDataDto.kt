/*
 * Serializable solution search result with an id, a template string and an item list that may be
 * null.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.Serializable

@Serializable
data class SearchSolutionDataDto(
    var id: String,
    var template: String,
    var item: List<SearchSolutionItemDto>?
)
