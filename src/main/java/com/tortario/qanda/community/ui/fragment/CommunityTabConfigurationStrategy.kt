/*
 * Labels each tab that a TabLayoutMediator creates with the name of the community tab at the same
 * position, read from the main fragment's current load state.
 */
package com.tortario.qanda.community.ui.fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.domain.community.model.CommunityTab
import com.tortario.qanda.ui.LoadState

class CommunityTabConfigurationStrategy(
    private val communityMainFragment: CommunityMainFragment
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        (communityMainFragment.viewModel.loadState.value as? LoadState.Success<List<CommunityTab>>)?.let {
            tab.text = it.value[position].name
        }
    }
}
