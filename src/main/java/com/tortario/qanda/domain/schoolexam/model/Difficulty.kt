/*
 * Levels are declared from EASY to EXTREME after UNSPECIFIED, so comparing by ordinal follows
 * difficulty.
 */
package com.tortario.qanda.domain.schoolexam.model

enum class Difficulty {
    UNSPECIFIED,
    EASY,
    MEDIUM,
    UPPER_MEDIUM,
    HARD,
    VERY_HARD,
    EXTREME
}
