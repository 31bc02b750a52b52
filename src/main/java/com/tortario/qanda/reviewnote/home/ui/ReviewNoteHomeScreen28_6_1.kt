/*
 * Passes a title and an integer to onTitleChange unchanged, the same as
 * ReviewNoteHomeScreen28_3_1.
 */
package com.tortario.qanda.reviewnote.home.ui

internal class ReviewNoteHomeScreen28_6_1(private val onTitleChange: (String, Int) -> Unit) :
    (String, Int) -> Unit {
    override fun invoke(title: String, intValue: Int) {
        onTitleChange(title, intValue)
    }
}
