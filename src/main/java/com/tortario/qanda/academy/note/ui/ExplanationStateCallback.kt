/*
 * Handles an explanation state pair by coloring the explanation label and passing the pair on to
 * the problem solving delegate.
 */
package com.tortario.qanda.academy.note.ui

import androidx.core.content.ContextCompat
import com.tortario.qanda.academy.R
import com.tortario.qanda.baseapp.util.getThemeResourceId
import com.tortario.qanda.problemsolving.answer.model.AnswerExplanationInfo

class ExplanationStateCallback(
    private val activity: AcademyNoteActivity
) : (Pair<Boolean, AnswerExplanationInfo>) -> Unit {
    override fun invoke(result: Pair<Boolean, AnswerExplanationInfo>) {
        val (isEnabled, explanationInfo) = result

        // An enabled explanation gets the theme's primary color, and a disabled one gets the
        // on-surface color.
        activity.binding.explanationText.setTextColor(
            if (isEnabled) {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorPrimary))
            } else {
                ContextCompat.getColor(activity, activity.getThemeResourceId(R.attr.colorOnSurface))
            }
        )

        // The delegate gets the same flag that chose the color.
        activity.problemSolvingDelegate.showExplanation(isEnabled, explanationInfo)
    }
}
