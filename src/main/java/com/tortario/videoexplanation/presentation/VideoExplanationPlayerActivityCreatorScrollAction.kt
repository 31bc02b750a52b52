package com.tortario.videoexplanation.presentation

internal class VideoExplanationPlayerActivityCreatorScrollAction(
    private val activity: VideoExplanationPlayerActivity
) : () -> Unit {

    /**
     * Logs the scroll event; nothing else happens here.
     */
    override fun invoke() {
        activity.premiumFirebaseLogger.logEventWithDetails(
            eventName = "player_creator_bottomsheet_scroll",
            videoSolution = activity.webViewExplanationVideo2?.solutionType
        )
    }
}
