/*
 * When the activity has a solution view, refills its saved solutions with only the user-solution
 * entries of its current items, returns it to the default state and shows those entries.
 */
package com.tortario.qanda.reviewnote.note.ui

import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionItem
import com.tortario.qanda.reviewnote.note.ui.popup.UserSolutionView

internal suspend fun collectSolutions(
    activity: ReviewNoteActivity,
) {
    activity.userSolutionView?.apply {
        savedSolutions.clear()
        savedSolutions.addAll(items.filterIsInstance<UserSolutionItem.UserSolution>())
        state = UserSolutionView.State.DEFAULT
        updateItems(savedSolutions)
    }
}
