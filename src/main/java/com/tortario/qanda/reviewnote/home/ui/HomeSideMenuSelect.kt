/*
 * Turns a String callback into a click handler bound to one note.
 */
package com.tortario.qanda.reviewnote.home.ui

import com.tortario.qanda.reviewnote.common.model.NoteUiModel

class HomeSideMenuSelect(
    private val onSelect: (String) -> Unit,
    private val model: NoteUiModel
) : () -> Unit {

    /**
     * Reads model.name on each call and passes it to onSelect.
     */
    override fun invoke(): Unit = onSelect(model.name)
}
