package com.tortario.qanda.community.ui.activity

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.community.ui.adapter.ProfileTabAdapter

/**
 * Titles each profile tab with the string of the tab at the same position in the pager's tab list.
 */
class ProfileTabConfigurator(private val activity: ProfileActivity) :
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val adapter = activity.binding.viewPager.adapter as ProfileTabAdapter
        tab.text = activity.getString(adapter.data.tabList[position].resId)
    }
}
