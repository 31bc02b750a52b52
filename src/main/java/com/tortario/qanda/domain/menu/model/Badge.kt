/*
 * Holds an optional count and a type string for a menu item's badge.
 */
package com.tortario.qanda.domain.menu.model

data class Badge(
    val count: Int?,
    val type: String
)
