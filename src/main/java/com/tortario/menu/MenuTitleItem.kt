/*
 * Is a menu row with only a title, kept outside MenuContent, so it has no deeplink.
 */
package com.tortario.menu

data class MenuTitleItem(override val title: String) : Menu()
