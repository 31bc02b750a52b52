package com.tortario.qanda.academy.note.ui

internal class BackPressedFinish1(
    private val receiver: AcademyNoteActivity,
) : () -> Unit {

    /**
     * The back press goes through tryFinish instead of finishing the activity directly.
     */
    override fun invoke() {
        receiver.tryFinish()
    }
}
