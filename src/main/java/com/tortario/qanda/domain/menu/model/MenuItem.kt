/*
 * One menu entry with a title and type, plus an optional link and badge; GetMenuUseCase drops
 * entries whose link contains "academy/register" when not on a tablet.
 */
package com.tortario.qanda.domain.menu.model

data class MenuItem(
    val badge: Badge?,
    val link: String?,
    val title: String,
    val type: String
)
