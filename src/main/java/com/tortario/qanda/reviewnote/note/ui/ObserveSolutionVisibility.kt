/*
 * Reacts to the solution visibility flag. It refreshes the options menu, waits for qnote to be
 * laid out, shows or hides any existing solutionView, and on the first true value builds a
 * SolutionView. That view is placed at the inner top-right of the combined visible bounds and kept
 * in solutionView.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.domain.reviewnote.model.NotePageContent
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.common.model.toSolutionUiModel
import com.tortario.qanda.reviewnote.note.ui.popup.SolutionView
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ReviewNoteActivity.observeSolutionVisibility() {
    viewModel.solutionVisibleFlow.collectLatest { invisible ->
        invalidateOptionsMenu()

        // doOnLayout runs at once if qnote is already laid out, otherwise after its next layout,
        // so the bounds read below are measured.
        binding.qnote.doOnLayout {
            // add solution view
            solutionView?.isVisible = invisible
            if (invisible) {
                solutionView?.let {
                    it.bringToFront()
                    // An existing view is repositioned each time it is shown again.
                    it.updatePosition()
                } ?: run {
                    val boundsRect = getCombinedVisibleBounds()

                    // Without a current page nothing is created and solutionView stays null, so a
                    // later true value tries again.
                    val pageContent: NotePageContent = viewModel.getCurrentPage()?.content ?: return@run
                    val gradingResult: NotePageMetadata.GradingResult = viewModel.getCurrentPage()?.notePageMetadata?.gradingResult ?: NotePageMetadata.GradingResult.GRADING_RESULT_UNSPECIFIED
                    val model = pageContent.toSolutionUiModel(gradingResult)
                    val positionMode = PositionMode(
                        boundsRect,
                        PositionMode.PositionX.INNER_RIGHT,
                        PositionMode.PositionY.INNER_TOP
                    )
                    SolutionView.create(
                        context = this@observeSolutionVisibility,
                        solution = model,
                        viewRect = boundsRect,
                        positionMode = positionMode
                    ).apply {
                        // Closing the view reports false to the view model.
                        setClosedListener { viewModel.showSolution(false) }
                    }.also {
                        // Storing the view before attaching it makes later emissions reuse this
                        // instance instead of creating another.
                        solutionView = it
                    }.apply {
                        attachLayoutToWindow(this@observeSolutionVisibility)
                    }
                }
            }
        }
    }
}
