/*
 * Passes a title and an integer to onTitleChange unchanged and adds no checks of its own.
 */
package com.tortario.qanda.reviewnote.home.ui

internal class ReviewNoteHomeScreen28_3_1(private val onTitleChange: (String, Int) -> Unit) :
    (String, Int) -> Unit {
    override fun invoke(title: String, intValue: Int) {
        onTitleChange(title, intValue)
    }
}
