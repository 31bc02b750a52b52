/*
 * Supplies tab labels for a TabLayoutMediator: position 0 gets the feedback title and position 1
 * the feedback history title, both read from the activity's string resources.
 */
package com.tortario.feedback.presentation

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.setting.R

class FeedbackTabConfigurator(private val activity: FeedbackActivity) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Any other position throws, so the attached pager must expose exactly two pages.
        val text = when (position) {
            0 -> activity.getString(R.string.feedback_title)
            1 -> activity.getString(R.string.feedback_history_title)
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
        tab.setText(text)
    }
}
