/*
 * Routes a click on a note's action to the move callback when the note is already saved, and to
 * the save callback otherwise.
 */
package com.tortario.qanda.reviewnote.common.ui.popup

import android.view.View

import com.tortario.qanda.reviewnote.common.model.NoteItem

internal class SaveNoteClickListener(
    private val noteItem: NoteItem,
    private val onMove: () -> Unit,
    private val onSave: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (noteItem.saved) {
            onMove()
        } else {
            onSave()
        }
    }
}
