/*
 * Pairs a free-trial calendar day number with the visual style its cell is drawn in.
 */
package com.tortario.premium.completed.pages.first

internal data class QandaPremiumFreeTrialCalendarDayData(
    val day: Int,
    val state: ItemUiStyle,
) {
    internal enum class ItemUiStyle {
        Gray, OffWhiteOnlyHeadRounded, OffWhiteOnlyTailRounded, OffWhiteRect, PrimaryRounded, OffWhiteRounded,
    }
}
