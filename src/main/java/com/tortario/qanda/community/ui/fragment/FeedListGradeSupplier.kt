/*
 * Supplies the feed list's selected grades as text, turning a null selection into an empty one
 * first.
 */
package com.tortario.qanda.community.ui.fragment

import java.util.function.Supplier

class FeedListGradeSupplier(private val feedListFragment: FeedListFragment) : Supplier<String> {
    override fun get(): String {
        return feedListFragment.vm.selectedGrades().orEmpty().toString()
    }
}
