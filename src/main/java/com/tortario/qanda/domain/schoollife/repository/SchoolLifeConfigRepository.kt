/*
 * Declares synchronous lookups for timetable color themes and the selectable date settings.
 */
package com.tortario.qanda.domain.schoollife.repository

import com.tortario.qanda.domain.schoollife.model.SchoolLifeConfig

interface SchoolLifeConfigRepository {
    fun getThemes(): List<SchoolLifeConfig.Theme>

    fun getSelectableDate(): SchoolLifeConfig.SelectableDate
}
