/*
 * Predicate of ContentPanel's isItemEnabled type; it returns true for every string and index.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ContentPanelLambda10 : Function2<String, Int, Boolean> {
    override fun invoke(
        p0: String,
        p1: Int,
    ): Boolean {
        return true
    }
}
