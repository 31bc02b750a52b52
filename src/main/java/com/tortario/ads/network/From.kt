/*
 * Names four search-related origins, each mapped to a snake_case string key.
 */
package com.tortario.ads.network

enum class From(val key: String) {

    SEARCH("search"),
    SEARCH_RESULT_PAGE("search_result_page"),
    SEARCH_HISTORY("search_history"),
    SEARCH_HISTORY_RESULT_PAGE("search_history_result_page")
}
