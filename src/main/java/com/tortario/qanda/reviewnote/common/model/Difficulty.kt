/*
 * Five difficulty levels declared from hardest to easiest, so the ordinal goes from VERY_HARD at 0
 * up to EASY at 4.
 */
package com.tortario.qanda.reviewnote.common.model

enum class Difficulty {
    VERY_HARD,
    HARD,
    UPPER_MEDIUM,
    MEDIUM,
    EASY
}
