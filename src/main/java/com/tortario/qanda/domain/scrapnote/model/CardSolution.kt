package com.tortario.qanda.domain.scrapnote.model

data class CardSolution(
    var userImage: List<Image>?,
    var searchSolutionData: SearchSolutionData?
)
