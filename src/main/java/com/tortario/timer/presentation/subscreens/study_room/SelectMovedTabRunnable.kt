/*
 * Selects the TabLayout tab at the index held in a shared IntRef, reading that index only when the
 * runnable runs.
 */
package com.tortario.timer.presentation.subscreens.study_room

import com.google.android.material.tabs.TabLayout
import kotlin.jvm.internal.Ref

class SelectMovedTabRunnable(
    private val tabLayout: TabLayout,
    private val movedPosition: Ref.IntRef
): Runnable {
    override fun run() {
        tabLayout.let { tab -> tab.selectTab(tab.getTabAt(movedPosition.element), true) }
    }
}
