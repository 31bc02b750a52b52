package com.tortario.qanda.common.utils

/**
 * A grade as the locales that number grades as given show it (LocalStore.isGradeNumberFormat): its number.
 */
fun formatGrade(grade: Int): String = grade.toString()
