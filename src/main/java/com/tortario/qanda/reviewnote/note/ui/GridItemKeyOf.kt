/*
 * Index-based function over the page items; each call reads the page at items[index] and then
 * returns null.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.reviewnote.common.model.NotePreviewPageModel

import kt.b_2

internal class GridItemKeyOf(
    private val items: b_2<NotePreviewPageModel>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
