package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchSolutionDataDto(
    @SerialName("id")
    val id: String,
    @SerialName("template")
    val template: String,
    @SerialName("item")
    val item: List<SearchSolutionItemDto>?,
)
