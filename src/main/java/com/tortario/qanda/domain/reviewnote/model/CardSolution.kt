/*
 * Nullable, mutable user images and search solution data attached to a card.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CardSolution(

    var userImage: List<Image>?,
    var searchSolutionData: SearchSolutionData?

)
