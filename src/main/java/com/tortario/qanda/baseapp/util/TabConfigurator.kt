/*
 * TabLayoutMediator tab strategy whose onConfigureTab throws NullPointerException for every tab
 * and position.
 */
package com.tortario.qanda.baseapp.util

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TabConfigurator : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        throw NullPointerException()
    }
}
