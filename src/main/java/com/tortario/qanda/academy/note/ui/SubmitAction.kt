package com.tortario.qanda.academy.note.ui

class SubmitAction(
    private val callback: () -> Unit,
    private val model: AcademyNoteViewModel,
) : () -> Unit {
    /**
     * The callback runs first. Then the timer is stopped and hidden, and the stored sprint timer
     * is cleared. The hiding is posted, so it also replaces a tick that the timer's thread posted
     * just before and that would show the timer again.
     */
    override fun invoke() {
        callback()
        model.cancelExamTimer()
        model.timerInfoLiveData.postValue(null)
        if (model.isSprintPointer()) {
            model.clearTimer(model.getProblemContent().name)
        }
    }
}
