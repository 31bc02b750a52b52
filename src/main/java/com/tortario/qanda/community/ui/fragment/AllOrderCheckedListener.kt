/*
 * Switches the feed list's view model to the "all" order when the bound button becomes checked;
 * unchecking does nothing.
 */
package com.tortario.qanda.community.ui.fragment

import android.widget.CompoundButton

class AllOrderCheckedListener(private val feedListFragment: FeedListFragment) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) feedListFragment.vm.changeOrder("all")
    }
}
