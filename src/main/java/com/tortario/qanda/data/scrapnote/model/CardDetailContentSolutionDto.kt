/*
 * Holds a card's solution data.
 */
package com.tortario.qanda.data.scrapnote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property named solution holds the user_images list.
 */
@Serializable
data class CardDetailContentSolutionDto(
    @SerialName("user_images")
    var solution: List<ImageDto>?,
    @SerialName("search_solution_data")
    var searchSolutionDataDto: SearchSolutionDataDto?
)
