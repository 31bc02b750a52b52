/*
 * Object of ContentPanel's onFilterSelected type that ignores both the string and the filter it
 * receives and does nothing.
 */
package com.tortario.qanda.reviewnote.home.ui

import collections.DefaultNdaWebViewDelegate
import com.tortario.qanda.domain.reviewnote.model.NoteFilter

internal object ContentPanelLambda1 : Function2<String, DefaultNdaWebViewDelegate<out NoteFilter>, Unit> {
    override fun invoke(
        p0: String,
        p1: DefaultNdaWebViewDelegate<out NoteFilter>,
    ) {
    }
}
