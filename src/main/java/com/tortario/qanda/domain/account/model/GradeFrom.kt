package com.tortario.qanda.domain.account.model

/**
 * Where the grade setting screen was opened from. Passed between screens as a Serializable extra.
 */
enum class GradeFrom {
    ACCOUNT,
    COMMUNITY,
    HOME,
    OTHERS,
    PROFILE,
    SCHOOL_LIFE_MEAL_WIDGET,
    SCHOOL_LIFE_SCHEDULE_WIDGET,
    SETTINGS,
    TUTORIAL
}
