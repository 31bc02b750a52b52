/*
 * Renders a UiState onto the activity's binding: the error layout, loading progress and content
 * each show only for their own state, and every menu action listed is enabled only on Success.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import androidx.core.view.isVisible
import com.tortario.qanda.core.state.UiState

internal class UiStateRenderer(
    private val activity: QNoteActivity
) : (UiState) -> Unit {
    override fun invoke(state: UiState) {
        with(activity.binding) {
            error.root.isVisible = state is UiState.Error
            // The second argument is always true here, while LoadingProgressListener passes the
            // inverse of its animate flag.
            activity.showLoadingProgress(
                state is UiState.Loading,
                true
            )
            contents.isVisible = state is UiState.Success
            menuOmr.isEnabled = state is UiState.Success
            menuImage.isEnabled = state is UiState.Success
            menuMore.isEnabled = state is UiState.Success
            menuAnswer.isEnabled = state is UiState.Success
            menuExplanation.isEnabled = state is UiState.Success
            menuShare.isEnabled = state is UiState.Success
            menuRedo.isEnabled = state is UiState.Success
            menuUndo.isEnabled = state is UiState.Success
        }
    }
}
