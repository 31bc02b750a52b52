/*
 * Labels each tab from the activity's `tabs` list at the same position the adapter used, so titles
 * line up with pages.
 */
package com.tortario.qanda.shop.ui

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

internal class CoinShopTabConfigurator(
    private val activity: CoinShopActivity
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = activity.getString(activity.tabs[position].resId)
    }
}
