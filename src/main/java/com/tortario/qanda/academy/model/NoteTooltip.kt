/*
 * Tooltip selection for notes, where NONE selects no tooltip.
 */
package com.tortario.qanda.academy.model

enum class NoteTooltip {
    NONE, SUBMIT, PAGINATION
}
