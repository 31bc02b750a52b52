/*
 * A no-argument callback that only logs "player_hide_question". The event is tagged with the
 * current video's solution type, or null when webViewExplanationVideo is null.
 */
package com.tortario.videoexplanation.presentation

import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger

internal class VideoExplanationPlayerActivityHideQuestionAction(
    private val activity: VideoExplanationPlayerActivity
) : () -> Unit {

    override fun invoke() {
        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_hide_question",
            solutionType = activity.webViewExplanationVideo?.solutionType
        )
    }
}
