/*
 * Defines the study tabs; key is matched against the subPage argument, and titleResId labels each
 * tab.
 */
package com.tortario.qanda.study.main.ui

import androidx.annotation.StringRes
import com.tortario.qanda.academy.R

enum class StudyTab(
    @StringRes val titleResId: Int,
    val key: String
) {
    ACADEMY(R.string.bottom_nav_study_title, "academy"),
    SCHOOL(R.string.school_title, "school"),
    SCHOOL_EXAM(R.string.schoolexam_title, "schoolexam")
}
