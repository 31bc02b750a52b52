/*
 * Enumerates three text-search result states, POPULAR, RECENT and RESULT, with no data attached.
 */
package com.tortario.qanda.textsearch.result.ui

enum class TextSearchResultState {
    POPULAR, RECENT, RESULT
}
