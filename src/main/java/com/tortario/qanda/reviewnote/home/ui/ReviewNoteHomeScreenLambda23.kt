/*
 * Function2 of onItemChanged's type that ignores the string and selection passed.
 */
package com.tortario.qanda.reviewnote.home.ui

import collections.Selection

internal object ReviewNoteHomeScreenLambda23 : Function2<String, Selection<String>, Unit> {
    override fun invoke(
        p0: String,
        p1: Selection<String>,
    ) {
    }
}
