/*
 * Is a linkable menu entry with a badge, and as a plain class it compares by identity, not by its
 * fields.
 */
package com.tortario.menu

class MenuBadgeItem(
    override val title: String,
    override val deeplink: String?,
    val badge: Badge
) : MenuContent()
