/*
 * Feeds the school exam pager one SchoolExamTabFragment per tab, in list order. This way a page
 * position equals the tab index that the chips use as their ids. FragmentStateAdapter ties the
 * fragments to the given FragmentManager and Lifecycle.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.model.toParcel
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.schoolexam.SchoolExamTabFragment

class HomeSchoolExamViewPagerAdapter(
    private val items: List<HomeWidgetContents.HomeSchoolExam.Tab>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each fragment receives its tab as a Parcelable under the key "item" in its arguments, rather
     * than through a constructor.
     */
    override fun createFragment(position: Int): Fragment {
        return SchoolExamTabFragment().apply {
            arguments = Bundle().apply {
                putParcelable("item", items[position].toParcel())
            }
        }
    }
}
