/*
 * No-argument callback that asks the activity to try finishing each time it is invoked.
 */
package com.tortario.qanda.academy.note.ui

internal class BackPressedFinish(
    private val receiver: AcademyNoteActivity,
) : () -> Unit {

    override fun invoke() {
        receiver.tryFinish()
    }
}
