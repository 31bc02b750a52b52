/*
 * Object of ContentPanel's onItemChanged type that ignores the string and selection and does
 * nothing.
 */
package com.tortario.qanda.reviewnote.home.ui

import collections.Selection

internal object ContentPanelLambda2 : Function2<String, Selection<String>, Unit> {
    override fun invoke(
        p0: String,
        p1: Selection<String>,
    ) {
    }
}
