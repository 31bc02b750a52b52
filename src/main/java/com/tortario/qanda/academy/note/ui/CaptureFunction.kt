/*
 * Suspending callback that maps a page number to the note's capturePage result for that page, left
 * untyped.
 */
package com.tortario.qanda.academy.note.ui

import com.tortario.qanda.qnote.drawing.view.q_note.QNote

internal class CaptureFunction(
    private val note: QNote
) : suspend (Int) -> Any? {
    override suspend fun invoke(page: Int): Any? = note.capturePage(page)
}
