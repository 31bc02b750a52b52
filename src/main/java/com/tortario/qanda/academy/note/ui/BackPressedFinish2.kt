/*
 * No-argument callback: each call forwards to the activity's tryFinish, the same as
 * BackPressedFinish.
 */
package com.tortario.qanda.academy.note.ui

internal class BackPressedFinish2(
    private val receiver: AcademyNoteActivity,
) : () -> Unit {

    override fun invoke() {
        receiver.tryFinish()
    }
}
