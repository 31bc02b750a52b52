/*
 * Enumerates search-related origins, each carrying a lowercase string key that mirrors its
 * constant name.
 */
package com.tortario.domain.advertisement.common.model

enum class From(val key: String) {
    NONE("none"),
    SEARCH("search"),
    SEARCH_RESULT_PAGE("search_result_page"),
    SEARCH_HISTORY("search_history"),
    SEARCH_HISTORY_RESULT_PAGE("search_history_result_page")
}
