/*
 * Only type is required; every other field, including teacher, may be null.
 */
package com.tortario.qanda.domain.reviewNote.model

data class SearchSolutionItem (
    var type: String,
    var imageUrl: String?,
    var userType: String?,
    var userId: Long?,
    var text: String?,
    var teacher: SearchSolutionItemTeacher?
)
