package com.tortario.videoexplanation.presentation

import com.google.android.exoplayer2.ui.TimeBar
import java.util.concurrent.TimeUnit

class VideoExplanationPlayerActivityTimeBarListener(
    private val activity: VideoExplanationPlayerActivity
) : TimeBar.OnScrubListener {

    /**
     * Left empty; only onScrubStop does any work.
     */
    override fun F(
        timeBar: TimeBar,
        position: Long
    ) {
    }

    override fun e(
        timeBar: TimeBar,
        position: Long
    ) {
    }

    override fun onScrubStop(
        timeBar: TimeBar,
        position: Long,
        canceled: Boolean
    ) {
        // Logs even when the scrub was canceled.
        activity.premiumFirebaseLogger.logEventWithDetails(
            eventName = "player_progress_bar",
            paramTime = activity.binding.playerView.player?.currentPosition?.let {
                // Truncates to whole seconds, e.g. 12_900 ms → 12.
                TimeUnit.MILLISECONDS.toSeconds(it)
            },
            videoSolution = activity.webViewExplanationVideo2?.solutionType
        )
    }
}
