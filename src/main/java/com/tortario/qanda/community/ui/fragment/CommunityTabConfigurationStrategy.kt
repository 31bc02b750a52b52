package com.tortario.qanda.community.ui.fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.ui.LoadState

class CommunityTabConfigurationStrategy(
    private val communityMainFragment: CommunityMainFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (communityMainFragment.vm.tabs.value as? LoadState.Success)?.let {
            tab.text = it.value[position].name
        }
    }
}
