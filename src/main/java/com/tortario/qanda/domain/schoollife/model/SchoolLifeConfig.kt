/*
 * Groups the school-life date range bounds, kept as strings, with background and border color
 * pairs listed per light and dark theme.
 */
package com.tortario.qanda.domain.schoollife.model

data class SchoolLifeConfig(
    val selectableDate: SelectableDate,
    val colorSet: ColorSet
) {
    data class SelectableDate(
        val min: String,
        val max: String,
    )

    data class ColorSet(
        val lightTheme: List<Theme>,
        val darkTheme: List<Theme>,
    )

    data class Theme(
        val backgroundColor: String,
        val borderColor: String,
    )
}
