/*
 * Lists the screens where ads can be placed, each with its string key. The companion object has no
 * members.
 */
package com.tortario.ads.network

enum class ScreenName(val key: String) {
    SEARCH_LOADING("search_loading"),

    SEARCH_RESULT("search_result"),

    SEARCH_EXIT("search_exit"),

    HOME_POPUP("home_popup"),

    SEARCH_RESULT_PAGE("search_result_page"),

    SEARCH_RESULT_PAGE_FROM_RECENT_SEARCH("search_result_page_from_recent_search"),

    LATEST_SEARCH_BANNER("latest_search_banner"),

    LATEST_SEARCH_FULL("latest_search_full");

    companion object {}
}
