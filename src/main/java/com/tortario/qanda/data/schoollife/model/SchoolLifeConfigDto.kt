/*
 * Holds the serializable school-life configuration for kotlinx.serialization: a selectable date
 * range and light and dark lists of background and border colour strings.
 */
package com.tortario.qanda.data.schoollife.model

import kotlinx.serialization.Serializable

@Serializable
data class SchoolLifeConfigDto(
    val selectableDate: SelectableDateDto,
    val colorSet: ColorSetDto,
) {
    @Serializable
    data class SelectableDateDto(
        val min: String,
        val max: String,
    )

    @Serializable
    data class ColorSetDto(
        val lightTheme: List<ThemeDto>,
        val darkTheme: List<ThemeDto>,
    )

    @Serializable
    data class ThemeDto(
        val backgroundColor: String,
        val borderColor: String,
    )
}
