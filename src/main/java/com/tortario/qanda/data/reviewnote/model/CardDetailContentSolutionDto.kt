/*
 * Card solution in which the user_images JSON key fills the solution image list, alongside search
 * solution data; both may be null.
 */
package com.tortario.qanda.data.reviewNote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CardDetailContentSolutionDto(
    @SerialName("user_images")
    var solution: List<ImageDto>?,
    @SerialName("search_solution_data")
    var searchSolutionDataDto: SearchSolutionDataDto?
)
