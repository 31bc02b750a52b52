/*
 * Holds a note's name, display name, color string and saved flag.
 */
package com.tortario.qanda.reviewnote.common.model

data class NoteItem(
    val name: String,
    val displayName: String,
    val color: String,
    val saved: Boolean,
)
