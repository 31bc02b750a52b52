package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Labels each tab with the title of the tutor model's item at the same position, so items must
 * cover every tab index.
 */
class TutorTabConfigurator(val tutorModel: HomeTutorModel) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(tutorModel.item.items[position].title)
    }
}
