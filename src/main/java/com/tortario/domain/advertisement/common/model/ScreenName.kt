/*
 * Enumerates ad placement screens, each with a lowercase string key; the companion offers equality
 * checks against single constants and a lookup from a key string back to its constant.
 */
package com.tortario.domain.advertisement.common.model

enum class ScreenName(val key: String) {
    SEARCH_LOADING("search_loading"),
    SEARCH_RESULT("search_result"),
    SEARCH_EXIT("search_exit"),
    HOME_POPUP("home_popup"),
    SEARCH_RESULT_PAGE("search_result_page"),
    SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH("search_result_page_from_recent_search"),
    LATEST_SEARCH_BANNER("latest_search_banner"),
    LATEST_SEARCH_FULL("latest_search_full"),
    COMMUNITY_FEED("community_feed")

    ;companion object {
        /**
         * Each check is plain enum equality, so passing any other constant yields false.
         */
        fun isLatestSearchFull(screenName: ScreenName): Boolean = (screenName == LATEST_SEARCH_FULL)
        fun isSearchExit(screenName: ScreenName): Boolean = (screenName == SEARCH_EXIT)
        fun isSearchLoading(screenName: ScreenName): Boolean = (screenName == SEARCH_LOADING)
        fun isSearchResult(screenName: ScreenName): Boolean = (screenName == SEARCH_RESULT)
        fun isSearchResultPageFromRecentSearch(screenName: ScreenName): Boolean =
            (screenName == SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH)

        fun isSearchResultPage(screenName: ScreenName): Boolean =
            (screenName == SEARCH_RESULT_PAGE)

        /**
         * Keys match case-insensitively, so "Search_Result" resolves to SEARCH_RESULT; any string
         * matching no key throws IllegalArgumentException without a message instead of returning
         * null.
         */
        fun fromKey(screenName: String): ScreenName {
            return values().firstOrNull { it.key.equals(screenName, true) }
                ?: throw IllegalArgumentException()
        }
    }
}
