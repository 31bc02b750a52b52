/*
 * Selects which kind of list a paging load row is created for.
 */
package com.tortario.reviewnote.ui.adapter

enum class NoteLoadStateType {
    NOTE, CARD
}
