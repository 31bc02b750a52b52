/*
 * A predicate over a key and an index that accepts every pair.
 */
package com.tortario.qanda.reviewnote.home.ui

internal object ReviewNoteHomeScreen27 : (String, Int) -> Boolean {
    /**
     * Neither argument is read, so empty keys and negative indices also give true.
     */
    override fun invoke(key: String, index: Int): Boolean = true
}
