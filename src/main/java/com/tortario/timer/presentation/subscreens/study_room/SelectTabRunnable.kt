/*
 * Selects the tab at studyGroups.lastIndex when run, and skips the selection when
 * isFragmentInactive reports the fragment inactive.
 */
package com.tortario.timer.presentation.subscreens.study_room

import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.baseapp.util.isFragmentInactive

class SelectTabRunnable(
    private val fragment: StudyRoomFragment,
    private val tabLayout: TabLayout
): Runnable {
    override fun run() {
        fragment.apply {
            if (!fragment.isFragmentInactive()) {
                // An empty studyGroups gives -1, for which getTabAt returns null.
                tabLayout.let { tab -> tab.selectTab(tab.getTabAt(studyGroups.lastIndex), true) }
            }
        }
    }
}
