/*
 * Opens the menu list through the activity view model when the home menu item is tapped.
 */
package com.tortario.qanda.mainV2.home.ui

import android.view.MenuItem

class HomeMenuClickListener(
    val fragment: MainHomeFragment
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.mainActivityViewModel.navigateToMenuList()
        return true
    }
}
