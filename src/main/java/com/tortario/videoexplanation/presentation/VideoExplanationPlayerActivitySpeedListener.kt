/*
 * Handles a chosen playback speed. The speed is applied to the player view and saved under
 * "video_explanation_player_speed". The speed read back from the activity is logged, and the speed
 * label is updated from the speed that was passed in.
 */
package com.tortario.videoexplanation.presentation

import android.widget.TextView
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.util.player.setPlaybackSpeed

internal class VideoExplanationPlayerActivitySpeedListener(
    private val activity: VideoExplanationPlayerActivity,
    private val speedText: TextView,
) : (Float) -> Unit {

    override fun invoke(speed: Float) {
        activity.binding.playerView.setPlaybackSpeed(speed)

        val editor = activity.localStore.preferences.edit()
        editor.putFloat("video_explanation_player_speed", speed)
        // apply writes the preference asynchronously, so this call does not wait for the disk
        // write.
        editor.apply()

        val playbackSpeed = activity.getPlaybackSpeed()
        // The logged value comes from activity.getPlaybackSpeed(). 1f is logged as "default", e.g. 1.5f
        // → "1.5".
        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_change_video_speed",
            speed = if (playbackSpeed == 1f) "default" else playbackSpeed.toDouble().toString(),
            solutionType = activity.webViewExplanationVideo?.solutionType
        )

        // 1f and 2f are shown as whole numbers, for example 2f becomes "2x", while others keep
        // Float.toString, so 1.5f becomes "1.5x" and 1f becomes "1x".
        speedText.text = if (speed == 1f || speed == 2f) {
            speed.toInt()
        } else {
            speed
        }.toString() + "x"
    }
}
