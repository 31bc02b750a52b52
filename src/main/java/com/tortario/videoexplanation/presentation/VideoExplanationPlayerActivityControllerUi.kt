/*
 * Draws the anchor-question tooltip from the activity's view model. Its visibility comes from
 * questionImageTooltipVisibleFlow, and a click is handed to
 * VideoExplanationPlayerActivityDisableTooltip, which turns the tooltip off in the view model.
 */
package com.tortario.videoexplanation.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

internal class VideoExplanationPlayerActivityControllerUi(
    private val activity: VideoExplanationPlayerActivity
) {

    @Composable
    operator fun invoke() {
        // Reads the flow as Compose state, so a new value recomposes this block.
        val isVisible = activity.viewModel.questionImageTooltipVisibleFlow.collectAsState().value

        // A new callback object is built on each recomposition; it holds only the activity
        // reference.
        VideoExplanationControllerAnchorQuestionTooltip(
            visible = isVisible,
            onTooltipClicked = VideoExplanationPlayerActivityDisableTooltip(
                activity = activity
            )
        )
    }
}
