/*
 * Logs a view event of type search_history_more_search_view only when the flag is true, and
 * rebuilds the options menu for either value.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

internal class SearchHistoryObserver(
    private val activity: RecentSearchActivity
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            activity.recentSearchLogger.logEvent(
                "view",
                Pair("type", "search_history_more_search_view")
            )
        }
        activity.invalidateOptionsMenu()
    }
}
