/*
 * Two load kinds, one for notes and one for cards.
 */
package com.tortario.scrapnote.ui.adapter

enum class NoteLoadStateType {
    NOTE,
    CARD
}
