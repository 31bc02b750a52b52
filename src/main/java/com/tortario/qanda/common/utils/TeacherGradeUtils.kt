/*
 * Maps a grade string to a label and a drawable. Both functions accept S+, S, A, B, C and D
 * exactly and fall back to a dots form for anything else, including null.
 */
package com.tortario.qanda.common.utils

import androidx.annotation.DrawableRes
import com.tortario.qanda.R

/**
 * A null or unknown grade becomes the ellipsis character, which gradeIconResource then maps to the
 * dots icon.
 */
fun normalizeGrade(raw: String?): String = when (raw) {
    "S", "A", "B", "C", "D", "S+" -> raw
    else -> "⋯"
}

@DrawableRes
fun gradeIconResource(grade: String?): Int = when (grade) {
    "S" -> R.drawable.ic_grade_s
    "S+" -> R.drawable.ic_grade_splus
    "A" -> R.drawable.ic_grade_a
    "B" -> R.drawable.ic_grade_b
    "C" -> R.drawable.ic_grade_c
    "D" -> R.drawable.ic_grade_d
    else -> R.drawable.ic_grade_dots
}
