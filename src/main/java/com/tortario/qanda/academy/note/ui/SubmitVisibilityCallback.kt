package com.tortario.qanda.academy.note.ui

import androidx.core.content.ContextCompat
import com.tortario.qanda.academy.R
import com.tortario.qanda.baseapp.util.getThemeResourceId

class SubmitVisibilityCallback(
    private val activity: AcademyNoteActivity
) : (Boolean) -> Unit {
    /**
     * The text color and the answer sheet (whose submit button opens the score result) always follow the same flag.
     */
    override fun invoke(isVisible: Boolean) {
        activity.binding.submitText.setTextColor(
            if (isVisible) {
                // Primary color marks the submit button as usable, onSurface as inactive.
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorPrimary))
            } else {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorOnSurface))
            }
        )

        activity.problemSolvingDelegate.showOmr(
            onSubmit = SubmitAction(LaunchScoreResultAction(activity), activity.viewModel),
            visible = isVisible
        )
    }
}
