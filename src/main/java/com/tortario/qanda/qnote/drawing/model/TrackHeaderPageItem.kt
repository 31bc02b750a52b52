/*
 * Describes one page entry by its number, with its solved and selected flags.
 */
package com.tortario.qanda.qnote.drawing.model

data class TrackHeaderPageItem (
    val pageNum: Int,
    val isSolved: Boolean,
    val isSelected: Boolean
)
