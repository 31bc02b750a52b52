/*
 * Mutable holder of an id, a template and a nullable SearchSolutionItem list.
 */
package com.tortario.qanda.domain.reviewNote.model

data class SearchSolutionData (
        var id : String,
        var template : String,
        var item : List<SearchSolutionItem>?
        )
