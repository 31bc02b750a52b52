/*
 * Pairs a day number with one of six ItemUiStyle values describing how that day is displayed.
 */
package com.tortario.premium.completed.pages.first

internal data class PremiumFreeTrialCalendarDayData(
    val day: Int,
    val state: ItemUiStyle,
) {
    enum class ItemUiStyle {
        Gray,
        OffWhiteOnlyHeadRounded,
        OffWhiteOnlyTailRounded,
        OffWhiteRect,
        PrimaryRounded,
        OffWhiteRounded,
    }

}
