/*
 * Wraps a list of SearchSolutionItem entries as a single view item.
 */
package com.tortario.qanda.domain.scrapnote.model

data class CqBqViewItem(
    val itemList: List<SearchSolutionItem>,
)
