/*
 * After one layout pass of whatever view it is registered on, this sets the solution popup's
 * visibility. When showing, it either refreshes the popup the activity already holds or builds a
 * new one from the current page's content and grading result.
 */
package com.tortario.qanda.reviewnote.note.ui

import android.view.View
import com.tortario.qanda.baseapp.ui.dialog.PositionMode
import com.tortario.qanda.domain.reviewnote.model.NotePageMetadata
import com.tortario.qanda.reviewnote.common.model.toSolutionUiModel
import com.tortario.qanda.reviewnote.note.ui.popup.SolutionView

/**
 * Once laid out, shows or hides the solution popup.
 * When shown, either brings the existing popup to front or creates a new one.
 */
class SolutionLayoutChangeListener(
    private val activity: ReviewNoteActivity,
    private val visible: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Unregisters first, so each registration acts only once even though later layouts keep
        // firing.
        v.removeOnLayoutChangeListener(this)
        activity.solutionView?.apply { this.visibility = if (visible) View.VISIBLE else View.GONE }
        if (visible) {
            activity.solutionView?.apply {
                bringToFront()
                updatePosition()
            } ?: activity.run {
                val visibleBounds = getCombinedVisibleBounds()
                viewModel.getCurrentPage()?.content?.run {
                    val uiModel = this.toSolutionUiModel(
                        viewModel.getCurrentPage()?.notePageMetadata?.gradingResult ?: NotePageMetadata.GradingResult.GRADING_RESULT_UNSPECIFIED
                    )
                    val positionMode = PositionMode(visibleBounds, PositionMode.PositionX.INNER_RIGHT, PositionMode.PositionY.INNER_TOP)
                    val view = SolutionView.create(activity, uiModel, visibleBounds, positionMode).apply {
                        closedListener = {
                            viewModel.setSolutionVisible(false)
                        }
                    }
                    // Storing the view makes the next visible pass take the bring-to-front branch
                    // instead of creating a duplicate.
                    solutionView = view
                    activity.attachLayoutToWindow(view)
                }
            }
        }
    }
}
