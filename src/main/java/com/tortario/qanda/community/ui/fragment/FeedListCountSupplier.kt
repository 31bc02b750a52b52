/*
 * Supplies, as text, the feed count that the feed list's view model returns for countFeeds(true).
 */
package com.tortario.qanda.community.ui.fragment

import java.util.function.Supplier

class FeedListCountSupplier(private val feedListFragment: FeedListFragment) : Supplier<String> {
    override fun get(): String {
        return feedListFragment.vm.countFeeds(true).toString()
    }
}
