/*
 * Loads each received problem list into the note inside a coroutine bound to the activity.
 */
package com.tortario.qanda.academy.note.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.schoolexam.model.SingleProblem

class SingleProblemsCallback(
    private val activity: AcademyNoteActivity
) : (List<SingleProblem>) -> Unit {
    override fun invoke(problems: List<SingleProblem>) {
        // The lifecycle scope cancels the load when the activity is destroyed, and each new list
        // starts its own load.
        launchCoroutine(scope = activity.lifecycleScope) {
            loadSingleProblems(
                activity = activity,
                problems = problems
            )
        }
    }
}
