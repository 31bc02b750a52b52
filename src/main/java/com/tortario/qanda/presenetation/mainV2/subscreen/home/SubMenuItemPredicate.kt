/*
 * Matches Toggleable sub menu items, which SubMenuMerger removes when showAll is false.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.qanda.ui.home.submenu.model.HomeSubMenuItem

internal object SubMenuItemPredicate : (HomeSubMenuItem) -> Boolean {
    override fun invoke(item: HomeSubMenuItem): Boolean = item is HomeSubMenuItem.Toggleable
}
