/*
 * Forwards the submitting flag unchanged to the problem solving delegate.
 */
package com.tortario.qanda.academy.note.ui

class SubmittingStateCallback(
    private val activity: AcademyNoteActivity
) : (Boolean) -> Unit {
    override fun invoke(isSubmitting: Boolean) {
        activity.problemSolvingDelegate.setSubmitting(isSubmitting)
    }
}
