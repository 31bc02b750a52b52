/*
 * Sets the next-task menu item's label and visibility from a NextAssignmentState.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.core.view.isVisible
import com.tortario.qanda.domain.academy.model.NextAssignmentState
import com.tortario.qanda.schoolexam.R

internal class NextAssignmentObserver(
    private val activity: QNoteActivity
) : (NextAssignmentState) -> Unit {
    override fun invoke(state: NextAssignmentState) {
        // Next and Created share one label; any state other than Next, Created or Last, such as
        // None, clears the text.
        activity.binding.menuNext.text = when (state) {
            is NextAssignmentState.Next, is NextAssignmentState.Created -> {
                activity.getString(R.string.action_next_task)
            }
            is NextAssignmentState.Last -> {
                activity.getString(R.string.action_last_task)
            }
            else -> ""
        }
        // Only None hides the item, so a state that gets an empty label but is not None stays
        // visible.
        activity.binding.menuNext.isVisible = state != NextAssignmentState.None
    }
}
