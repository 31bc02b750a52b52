/*
 * Is a linkable menu entry without a badge, compared by value on its title and deeplink.
 */
package com.tortario.menu

data class MenuContentItem(
    override val title: String,
    override val deeplink: String?,
) : MenuContent()
