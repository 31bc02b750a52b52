/*
 * Supplies the ViewPager2 in MultiSearchActivity with one SearchFragment per search source. The
 * source list, entry point and total count are fixed at construction, and each fragment receives
 * them through its arguments bundle.
 */
package com.tortario.search.presentation.multi

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.baseapp.search.model.SearchSource

class MultiSearchViewPagerAdapter(
    private val searchSource: List<SearchSource>,
    private val entryPoint: String,
    private val totalCount: Int,
    fragmentActivity: MultiSearchActivity
) : FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = searchSource.size

    override fun createFragment(position: Int): Fragment {
        return SearchFragment().apply {
            // The index is 1-based (position 0 becomes 1). totalCount is passed in separately
            // rather than taken from the list size. fromRecentSearch is always false here.
            arguments = bundleOf(
                "searchSource" to searchSource[position],
                "entryPoint" to entryPoint,
                "index" to position + 1,
                "totalCount" to totalCount,
                "fromRecentSearch" to false,
            )
        }
    }
}
