/*
 * Returns a new copy of the sub menu list that keeps Toggleable items only when showAll is true,
 * leaving the input list untouched.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

import com.tortario.qanda.ui.home.submenu.model.HomeSubMenuItem

internal object SubMenuMerger {
    operator fun invoke(list: List<HomeSubMenuItem>, showAll: Boolean): List<HomeSubMenuItem> {
        val sub = list.toMutableList()
        if (!showAll) {
            sub.removeAll(SubMenuItemPredicate)
        }
        return sub
    }
}
