/*
 * Builds each tab's custom view from the tab item layout and labels it with its one-based
 * position. For example, position 0 shows "1".
 */
package com.tortario.search.presentation.multi

import com.tortario.search.databinding.LayoutTabItemBinding
import nb.g_2
import nb.l_2

internal class TabItemInflater(
    private val activity: MultiSearchActivity
) : l_2 {
    override fun a(tab: g_2, position: Int) {
        LayoutTabItemBinding.inflate(activity.layoutInflater).run {
            textTab.text = (position + 1).toString()
            // Set the custom view and refresh the tab
            tab.e = root
            tab.b()
        }
    }
}
