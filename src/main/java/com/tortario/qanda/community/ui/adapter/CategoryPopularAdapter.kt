/*
 * Feeds a ViewPager2 with one FeedListFragment per date chip, so the page count equals the chip
 * list size. Each fragment gets its chip's date query and the shared entry point as arguments in a
 * new Bundle.
 */
package com.tortario.qanda.community.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.community.ui.activity.PopularFeedActivity
import com.tortario.qanda.community.ui.fragment.FeedListFragment

class CategoryPopularAdapter(
    private val dateChips: List<PopularFeedActivity.DateChip>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val entryPoint: String,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return dateChips.size
    }

    /**
     * ViewPager2 only asks for positions below getItemCount, so indexing dateChips directly stays
     * in range.
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = FeedListFragment()
        val bundle = Bundle()
        bundle.putString("extra_popular_date", dateChips[position].dateQuery)
        bundle.putString("extra_entry_point", entryPoint)
        fragment.arguments = bundle
        return fragment
    }
}
