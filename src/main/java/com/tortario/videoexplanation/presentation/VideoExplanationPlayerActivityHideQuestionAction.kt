package com.tortario.videoexplanation.presentation

internal class VideoExplanationPlayerActivityHideQuestionAction(
    private val activity: VideoExplanationPlayerActivity
) : () -> Unit {

    /**
     * Only logs the event and changes no UI state.
     */
    override fun invoke() {
        activity.premiumFirebaseLogger.logEventWithDetails(
            eventName = "player_hide_question",
            videoSolution = activity.webViewExplanationVideo2?.solutionType
        )
    }
}
