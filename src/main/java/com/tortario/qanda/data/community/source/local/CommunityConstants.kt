/*
 * Keys under which the community preference file stores its JSON-encoded lists.
 */
package com.tortario.qanda.data.community.source.local

object CommunityConstants {
    const val RECENT_SEARCH_KEY = "recent_search"
    const val COMMUNITY_ACCEPT_INDUCE_POPUP_CACHE_KEY =
        "community_accept_induce_popup_cache"
}
