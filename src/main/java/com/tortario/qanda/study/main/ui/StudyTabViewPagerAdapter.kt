/*
 * Gives the study view pager one page per StudyTab: ACADEMY and SCHOOL both create
 * AcademyHomeFragment, and SCHOOL_EXAM creates SchoolExamWebViewFragment.
 */
package com.tortario.qanda.study.main.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.academy.home.ui.AcademyHomeFragment
import com.tortario.qanda.schoolexam.SchoolExamWebViewFragment

class StudyTabViewPagerAdapter(
    private val tabList: List<StudyTab>,
    private val arguments: Bundle?,
    fragment: StudyFragment
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = tabList.size

    override fun createFragment(position: Int): Fragment {
        val fragment = when (tabList[position]) {
            StudyTab.ACADEMY, StudyTab.SCHOOL -> AcademyHomeFragment()
            StudyTab.SCHOOL_EXAM -> SchoolExamWebViewFragment()
        }
        // Every page gets the host fragment's arguments as passed in, null included, so pages can
        // read the same subPage and other values.
        fragment.arguments = arguments
        return fragment
    }
}
