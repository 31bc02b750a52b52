/*
 * Labels where an ad request comes from; each key string repeats its constant's name exactly.
 */
package com.tortario.qanda.domain.advertisement.common.model

enum class From(val key: String) {
    NONE("NONE"),
    //search
    SEARCH("SEARCH"),
    SEARCH_RESULT_PAGE("SEARCH_RESULT_PAGE"),
    SEARCH_HISTORY("SEARCH_HISTORY"),
    SEARCH_HISTORY_RESULT_PAGE("SEARCH_HISTORY_RESULT_PAGE"),
    //community
    COMMUNITY_FEED("COMMUNITY_FEED"),
}
