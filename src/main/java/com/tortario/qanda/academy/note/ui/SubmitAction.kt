package com.tortario.qanda.academy.note.ui

class SubmitAction(
    private val callback: () -> Unit,
    private val model: AcademyNoteViewModel,
) : () -> Unit {
    /**
     * The callback runs first. Then the timer is hidden and stopped, and the stored sprint timer
     * is cleared.
     */
    override fun invoke() {
        callback()
        model.timerInfoLiveData.value = null
        model.cancelExamTimer()
        if (model.isSprintPointer()) {
            model.clearTimer(model.getProblemContent().name)
        }
    }
}
