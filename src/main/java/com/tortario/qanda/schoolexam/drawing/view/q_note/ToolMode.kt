package com.tortario.qanda.schoolexam.drawing.view.q_note

/**
 * Drawing notes
 * PEN - draw
 * HIGH_LIGHT - highlight
 * ERASE - erase
 */
enum class ToolMode {
    /**
     * Reordering constants changes their ordinal values.
     */
    PEN,
    HIGH_LIGHT,
    ERASE,
    LASSO,
    IMAGE
}
