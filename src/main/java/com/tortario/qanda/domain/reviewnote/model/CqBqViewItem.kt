/*
 * Wraps a mutable list of SearchSolutionItem entries that holders may change in place.
 */
package com.tortario.qanda.domain.reviewNote.model

data class CqBqViewItem(
    val itemList: MutableList<SearchSolutionItem>
) {
}
