/*
 * Listens to time bar scrubbing and acts only when a scrub ends. It then logs
 * "player_progress_bar" with the player's current position in whole seconds and the video's
 * solution type.
 */
package com.tortario.videoexplanation.presentation

import com.google.android.exoplayer2.ui.TimeBar
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import java.util.concurrent.TimeUnit

class VideoExplanationPlayerActivityTimeBarListener(
    private val activity: VideoExplanationPlayerActivity
) : TimeBar.OnScrubListener {

    override fun onScrubStart(
        timeBar: TimeBar,
        position: Long
    ) {
    }

    override fun onScrubMove(
        timeBar: TimeBar,
        position: Long
    ) {
    }

    /**
     * Runs even when canceled is true; elapsed comes from the player's currentPosition rather than
     * the position argument.
     */
    override fun onScrubStop(
        timeBar: TimeBar,
        position: Long,
        canceled: Boolean
    ) {
        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_progress_bar",
            elapsed = activity.binding.playerView.player?.currentPosition?.let {
                // toSeconds truncates, so 65_900 ms becomes 65; with no player attached, elapsed
                // is null.
                TimeUnit.MILLISECONDS.toSeconds(it)
            },
            solutionType = activity.webViewExplanationVideo?.solutionType
        )
    }
}
