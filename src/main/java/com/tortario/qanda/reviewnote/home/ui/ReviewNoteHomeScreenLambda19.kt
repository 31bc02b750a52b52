/*
 * Function2 of ContentPanel's onFilterSelected type; it accepts a folderId and a filter and does
 * nothing with either.
 */
package com.tortario.qanda.reviewnote.home.ui

import collections.DefaultNdaWebViewDelegate
import com.tortario.qanda.domain.reviewnote.model.NoteFilter

internal object ReviewNoteHomeScreenLambda19 : Function2<String, DefaultNdaWebViewDelegate<out NoteFilter>, Unit> {
    override fun invoke(
        folderId: String,
        filter: DefaultNdaWebViewDelegate<out NoteFilter>,
    ) {
    }
}
