/*
 * Forwards each chosen filter to the view model, paired with the note name it holds at call time
 * as the note type.
 */
package com.tortario.qanda.reviewnote.note.ui

import kt.Filterable

class FilterUpdateAction(
    private val viewModel: ReviewNotePreviewViewModel,
) : (Filterable) -> Unit {
    override fun invoke(filter: Filterable) {
        return viewModel.updateFilters(
            noteType = viewModel.noteName.value,
            filters = filter,
        )
    }
}
