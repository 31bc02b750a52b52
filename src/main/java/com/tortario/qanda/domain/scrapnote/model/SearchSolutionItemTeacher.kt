package com.tortario.qanda.domain.scrapnote.model

data class SearchSolutionItemTeacher(
    var id: Long, var profileImageUrl: String?,
    var nickname: String?, var university: String?, var major: String?, var isActive: Boolean
)
