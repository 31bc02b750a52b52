/*
 * A lambda that returns CREATION every time it is called.
 */
package com.tortario.qanda.reviewnote.home.ui

private val HomeSideMenuItem6: () -> SideMenuItemType = { SideMenuItemType.CREATION }
