/*
 * Mutable teacher profile: id and isActive are required, and the text fields are nullable.
 */
package com.tortario.qanda.domain.reviewNote.model

data class SearchSolutionItemTeacher (
    var id : Long,
    var profileImageUrl : String?,
    var nickname : String?,
    var university : String?,
    var major : String?,
    var isActive : Boolean
    )
