package com.tortario.qanda.domain.scrapnote.model

data class SearchSolutionItem(
    var type: String, var imageUrl: String?, var userType: String?,
    var userId: Long?, var text: String?, var teacher: SearchSolutionItemTeacher?
)
