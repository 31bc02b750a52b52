/*
 * Two grading outcomes, each mapped to a display string by getGradingStringRes.
 */
package com.tortario.qanda.reviewnote.common.model

enum class Grading {
    WRONG,
    CORRECT,
}
