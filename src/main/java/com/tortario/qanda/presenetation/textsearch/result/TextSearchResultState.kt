package com.tortario.qanda.presenetation.textsearch.result

/**
 * Chooses which list and which title the search result screen shows.
 */
enum class TextSearchResultState {
    POPULAR,
    RECENT,
    RESULT
}
