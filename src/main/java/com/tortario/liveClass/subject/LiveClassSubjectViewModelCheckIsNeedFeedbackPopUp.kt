package com.tortario.liveClass.subject

class LiveClassSubjectViewModelCheckIsNeedFeedbackPopUp(
    private val model: LiveClassSubjectViewModel
) : (Boolean) -> Unit {
    override fun invoke(isNeedFeedbackPopUp: Boolean) {
        if (isNeedFeedbackPopUp) {
            // Fires an event only on true.
            model.feedbackPopUp.value = Unit
        }
    }
}
