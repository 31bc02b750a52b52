/*
 * Supplies the feed list view model's currently selected order, converted to its string form on
 * each call.
 */
package com.tortario.qanda.community.ui.fragment

import java.util.function.Supplier

class FeedListValueSupplier(private val feedListFragment: FeedListFragment) : Supplier<String> {
    override fun get(): String {
        return feedListFragment.vm.selectedOrder().toString()
    }
}
