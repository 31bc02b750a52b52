/*
 * Reacts when a tab is selected. It stores the tab's position as the view model counter. It then
 * tells that page's web view which tab is active, logs the page view, and marks the search as
 * having a single source for any tab after the first.
 */
package com.tortario.search.presentation.multi

import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.log.screen.MultiSearchResult
import nb.d_2
import nb.g_2

internal class TabSelectedListener(
    private val activity: MultiSearchActivity
) : d_2 {
    override fun a(tab: g_2) {
        val position = tab.d
        activity.viewModel.counter = position
        val sourceSize = activity.viewModel.searchSources.size
        // With no adapter set, the web view event is skipped, but logging still runs.
        activity.binding.viewPager.adapter?.let { adapter ->
            // The pager adapter tags its fragments with "f" + item id
            val fragment = activity.supportFragmentManager.findFragmentByTag("f" + adapter.getItemId(activity.viewModel.counter))
            (fragment as? SearchFragment)?.also {
                // The index stays zero-based. With position 2 and 5 sources, the payload carries
                // tabWebviewIndex 2 and totalTabWebviewCount 5.
                it.binding.webView.sendEvent(
                    "app:activeNativeTabWebview",
                    "{ \"data\": { \"tabWebviewIndex\": $position, \"totalTabWebviewCount\": $sourceSize } }"
                )
            }
        }

        val logger = activity.multiSearchLogger
        // Here the index is one-based, so position 2 is logged as index 3.
        logger.screenLogger.log(
            MultiSearchResult.MultiSearchResultScreenName.RESULT,
            "page",
            "index" to (tab.d + 1),
            "max_index" to activity.viewModel.searchSources.size,
            "is_premium" to (logger.premiumManager.premiumStatus.d() is PremiumStatus.Using).toString()
        )

        // The flag is only ever set to true here and is never reset by this listener.
        if (tab.d != 0) {
            activity.viewModel.hasSingleSource = true
        }
    }

    /**
     * The other two callbacks do nothing.
     */
    override fun b(tab: g_2) = Unit
    override fun c(tab: g_2) = Unit
}
