/*
 * Pairs a badge kind with its count, which is held as text rather than a number.
 */
package com.tortario.menu

data class Badge(
    val type: BadgeType,
    val count: String,
)
