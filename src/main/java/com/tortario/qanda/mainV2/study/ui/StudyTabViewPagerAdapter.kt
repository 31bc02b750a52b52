/*
 * Builds one fragment per StudyTab for a ViewPager2, in the order of the list given at
 * construction. createFragment picks the fragment class by tab variant and gives academy and
 * school tabs an "academyId" argument. It then checks the host's deep-link Bundle against the tab
 * and merges that Bundle in only when the tab is the link's target, so other pages never see it.
 * Tab count and positions follow tabList exactly.
 */
package com.tortario.qanda.mainV2.study.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tortario.qanda.academy.home.ui.AcademyHomeFragment
import com.tortario.qanda.academy.mathcoach.ui.MathCoachHomeFragment
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.reviewnote.home.ui.ReviewNoteHomeFragment
import com.tortario.qanda.schoolexam.SchoolExamWebViewFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class StudyTabViewPagerAdapter(
    private val tabList: List<StudyTab>,
    private val arguments: Bundle?,
    fragment: StudyFragment,
    private val useMathCoach: Boolean,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = tabList.size

    override fun createFragment(position: Int): Fragment {
        val item = tabList[position]
        // Academy tabs open the math coach home only when useMathCoach is set and otherwise open
        // the academy home. School tabs always open the math coach home. Each of these fragments
        // gets a fresh Bundle holding only the academy id.
        val fragment: Fragment = when {
            item is StudyTab.Academy -> {
                if (useMathCoach) {
                    MathCoachHomeFragment().also {
                        it.arguments = Bundle().apply { putInt("academyId", item.academyId) }
                    }
                } else {
                    AcademyHomeFragment().also {
                        it.arguments = Bundle().apply { putInt("academyId", item.academyId) }
                    }
                }

            }
            item is StudyTab.School -> {
                MathCoachHomeFragment().also {
                    it.arguments = Bundle().apply { putInt("academyId", item.academyId) }
                }
            }
            item is StudyTab.SchoolExam -> {
                SchoolExamWebViewFragment()
            }
            item is StudyTab.ReviewNote -> {
                ReviewNoteHomeFragment()
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Pass the deep link arguments only to the tab they target
        arguments?.let { fragmentArguments ->
            when {
                // An academy or school tab is targeted only if subPage is "mathcoach" and the
                // "academy" value, parsed by AcademyParams, yields an academyId whose text equals
                // the tab key; for example, key "12" matches only a parsed id of 12. When
                // "academy" is absent, the chain produces the string "null", so the tab is skipped
                // unless its key is that text.
                item is StudyTab.Academy ||
                        item is StudyTab.School ->
                    if (fragmentArguments.getString("subPage") != "mathcoach" ||
                        fragmentArguments.getString("academy")
                            ?.let { AcademyParams.parse(it).academyId }
                            .toString() != item.key
                    ) {
                        null
                    } else {
                        fragmentArguments
                    }
                // The exam and review note tabs match on subPage alone, using the same strings as
                // their default keys.
                item is StudyTab.SchoolExam ->
                    if (fragmentArguments.getString("subPage") != "schoolexam") {
                        null
                    } else {
                        fragmentArguments
                    }
                item is StudyTab.ReviewNote ->
                    if (fragmentArguments.getString("subPage") != "reviewnote") {
                        null
                    } else {
                        fragmentArguments
                    }
                else -> throw NoWhenBranchMatchedException()
            }
        }?.let { fragmentArguments ->
            fragment.arguments?.putAll(fragmentArguments)
                ?: run { fragment.arguments = fragmentArguments }
        }

        // A fragment that already has its academy id Bundle receives the deep-link keys added into
        // that Bundle. A fragment without arguments takes the deep-link Bundle itself.
        return fragment
    }
}
