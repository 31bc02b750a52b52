/*
 * Copies the decoded configuration into the domain SchoolLifeConfig field by field, passing every
 * string through unchanged.
 */
package com.tortario.qanda.data.schoollife.model

import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig

fun SchoolLifeConfigDto.toSchoolLifeConfig() = SchoolLifeConfig(
    selectableDate = SchoolLifeConfig.SelectableDate(
        min = selectableDate.min,
        max = selectableDate.max,
    ),
    colorSet = SchoolLifeConfig.ColorSet(
        lightTheme = colorSet.lightTheme.map { SchoolLifeConfig.Theme(it.backgroundColor, it.borderColor) },
        darkTheme = colorSet.darkTheme.map { SchoolLifeConfig.Theme(it.backgroundColor, it.borderColor) },
    ),
)
