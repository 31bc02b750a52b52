/*
 * Function object that maps an Int index to an Any? value.
 */
package com.tortario.qanda.reviewnote.note.ui

internal class PageImageIndexKey : (Int) -> Any? {
    override fun invoke(index: Int): Any? = throw NullPointerException()
}
