/*
 * Function1 of ContentPanel's onItemClick type that ignores the selection it gets.
 */
package com.tortario.qanda.reviewnote.home.ui

import collections.Selection

internal object ContentPanelLambda5 : Function1<Selection<String>, Unit> {
    override fun invoke(p0: Selection<String>) {
    }
}
