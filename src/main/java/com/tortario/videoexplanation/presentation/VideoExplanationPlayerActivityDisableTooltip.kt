/*
 * A no-argument callback that asks the activity's view model to disable the question-image
 * tooltip, keeping no state of its own.
 */
package com.tortario.videoexplanation.presentation

internal class VideoExplanationPlayerActivityDisableTooltip(
    private val activity: VideoExplanationPlayerActivity
) : () -> Unit {

    override fun invoke() {
        activity.viewModel.disableQuestionImageTooltip()
    }
}
