package com.tortario.videoexplanation.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.k_2

internal class VideoExplanationPlayerActivityControllerUi(
    private val activity: VideoExplanationPlayerActivity
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0b1011) == 2 && composer.h()) {
            composer.B()
        } else {
            // Reads the flow as Compose state, so a new value recomposes this block. A non-Boolean
            // value would fail the cast.
            val isVisible = k_2.b(
                activity.viewModel.questionImageTooltipVisibleFlow,
                composer
            ).value as Boolean

            // A new listener object is passed on every recomposition.
            ControllerAnchorQuestionTooltip(
                tooltipVisible = isVisible,
                onDisableTooltip = VideoExplanationPlayerActivityDisableTooltip(
                    activity = activity
                ),
                composer = composer,
                changed = 0
            )
        }
    }
}
