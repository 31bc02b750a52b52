/*
 * A tab callback that ignores its tab and position entirely.
 */
package com.tortario.qanda.baseapp.util

import com.google.android.material.tabs.TabLayout

class NoOpTabAction : (TabLayout.Tab, Int) -> Unit {
    override fun invoke(tab: TabLayout.Tab, position: Int) {
    }
}
