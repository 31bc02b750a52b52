/*
 * A lambda that returns MORE every time it is called.
 */
package com.tortario.qanda.reviewnote.home.ui

private val HomeSideMenuMore: () -> SideMenuItemType = { SideMenuItemType.MORE }
