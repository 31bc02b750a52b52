/*
 * Function1 of onItemClick's type that ignores the selection.
 */
package com.tortario.qanda.reviewnote.home.ui

import collections.Selection

internal object ReviewNoteHomeScreenLambda24 : Function1<Selection<String>, Unit> {
    override fun invoke(p0: Selection<String>) {
    }
}
