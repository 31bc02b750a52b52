/*
 * Three kinds of side-menu entry: ordinary item, more, and creation.
 */
package com.tortario.qanda.reviewnote.home.ui

internal enum class SideMenuItemType {
    ITEM,
    MORE,
    CREATION
}
