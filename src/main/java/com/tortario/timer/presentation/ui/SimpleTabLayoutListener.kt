/*
 * Turns TabLayout selection events into a single position callback, and adds an extension that
 * installs one such callback as the tab layout's only listener.
 */
package com.tortario.timer.presentation.ui

import com.google.android.material.tabs.TabLayout

abstract class SimpleTabLayoutListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        onPositionSelected(tab.position)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    /**
     * Reselecting the current tab reports its position again, the same as a fresh selection.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
        onPositionSelected(tab.position)
    }

    open fun onPositionSelected(position: Int) {
    }
}

fun TabLayout.setOnTabSelectedListener(
    onSelected: (tabPosition: Int) -> Unit
) {
    // Every listener added earlier is removed, so repeated calls replace the handler instead of
    // stacking handlers.
    clearOnTabSelectedListeners()
    addOnTabSelectedListener(object : SimpleTabLayoutListener() {
        override fun onPositionSelected(position: Int) = onSelected.invoke(position)
    })
}
