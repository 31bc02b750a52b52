/*
 * On a page change, adds view time for the page being left, then updates the current page in a
 * coroutine.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.core.coroutines.launchCoroutine

internal class PageChangeListener(
    private val activity: QNoteActivity
) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // A repeated notification for the current page does nothing, so view time is not added
        // twice.
        if (activity.viewModel.currentProblemNumber != page) {
            activity.viewModel.addViewTime(activity.viewModel.currentProblemNumber)
            activity.lifecycleScope.launchCoroutine {
                OmrPageUpdater(activity, page)()
            }
        }
    }
}
