/*
 * Provider of ContentPanel's selectedItemProvider type that keeps no state of its own.
 */
package com.tortario.qanda.reviewnote.home.ui

import collectionimpl.NoSelection
import collections.Selection
import com.tortario.qanda.reviewnote.common.model.NoteUiModel

internal object ContentPanelLambda6 : Function0<Selection<NoteUiModel>> {
    override fun invoke(): Selection<NoteUiModel> {
        // Returns the same NoSelection object on every call, whatever has happened before.
        return NoSelection
    }
}
