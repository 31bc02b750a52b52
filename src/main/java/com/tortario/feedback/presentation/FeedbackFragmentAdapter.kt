/*
 * Supplies the two pages of the feedback ViewPager2: position 0 creates FeedbackFragment and
 * position 1 creates MyFeedbackFragment.
 */
package com.tortario.feedback.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FeedbackFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
): FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Must stay in step with the branches in createFragment, because any other position throws.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                FeedbackFragment()
            }
            1 -> {
                MyFeedbackFragment()
            }
            else -> {
                throw IllegalStateException("invalid tab position")
            }
        }
    }

}
