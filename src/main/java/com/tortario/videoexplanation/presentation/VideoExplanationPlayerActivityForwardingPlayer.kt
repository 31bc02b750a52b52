/*
 * Wraps an ExoPlayer Player so that player controls also drive analytics and UI. Forward and back
 * seek calls log an event and trigger the activity's double-tap overlay, and the reported seek
 * increments are 5000 ms each way. Play and pause forward to the wrapped player, log an event and
 * push Playing or Paused to the view model. A hint snackbar is shown on a seek only while the
 * stored "video_explanation_rew_fw_count" is below 2 and the activity's initialized flag is false.
 * Showing the hint sets that flag and raises the count.
 */
package com.tortario.videoexplanation.presentation

import android.view.ViewGroup
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.tortario.premium.utils.QandaPlayerState
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.videoexplanation.R

class VideoExplanationPlayerActivityForwardingPlayer(
    player: Player,
    val activity: VideoExplanationPlayerActivity
) : ForwardingPlayer(player) {

    /**
     * Built by SnackbarProvider on first access, and only read inside the hint branch, so no
     * snackbar exists until a hint is shown.
     */
    val snackbar: Snackbar by lazy(SnackbarProvider(activity))

    override fun seekForward() {
        // Stored count gate: with count 0 the hint shows and the count becomes 1; with 1 it shows
        // again and becomes 2; from 2 onward the branch is skipped.
        if (activity.localStore.getInt("video_explanation_rew_fw_count") < 2) {
            // initialized is an activity field that seekBack checks and sets as well, so once
            // either hint shows, neither shows again while the flag stays true.
            if (!activity.initialized) {
                ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text =
                    snackbar.context.getText(R.string.app_common_player_forward_info)
                snackbar.show()
                snackbar.view.translationY = 0f
                activity.initialized = true
                // putInt takes the value before the key; the count is read again and stored plus
                // one.
                activity.localStore.putInt(
                    activity.localStore.getInt("video_explanation_rew_fw_count") + 1,
                    "video_explanation_rew_fw_count"
                )
            }
        }

        // Logged on every call, whether or not the hint was shown.
        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_control_forward",
            solutionType = activity.webViewExplanationVideo?.solutionType
        )

        // true marks a forward seek for the overlay; seekBack passes false.
        activity.doubleTapOverlay.onSeek(true)
    }

    override fun seekBack() {
        // Same gate and counter as seekForward, only with the backward hint text.
        if (activity.localStore.getInt("video_explanation_rew_fw_count") < 2) {
            if (!activity.initialized) {
                ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text =
                    snackbar.context.getText(R.string.app_common_player_backward_info)
                snackbar.show()
                snackbar.view.translationY = 0f
                activity.initialized = true
                activity.localStore.putInt(
                    activity.localStore.getInt("video_explanation_rew_fw_count") + 1,
                    "video_explanation_rew_fw_count"
                )
            }
        }

        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_control_backward",
            solutionType = activity.webViewExplanationVideo?.solutionType
        )

        activity.doubleTapOverlay.onSeek(false)
    }

    /**
     * 5_000 ms is 5 seconds, the same value seekBack reports.
     */
    override fun getSeekForwardIncrement(): Long {
        return 5_000L
    }

    override fun getSeekBackIncrement(): Long {
        return 5_000L
    }

    override fun pause() {
        // super runs first, so the wrapped player is paused before the event is logged and the
        // view model's state becomes Paused.
        super.pause()

        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_pause",
            solutionType = activity.webViewExplanationVideo?.solutionType
        )

        activity.viewModel.setPlayerState(QandaPlayerState.Paused)
    }

    override fun play() {
        // super runs first, so the wrapped player is playing before the event is logged and the
        // state becomes Playing.
        super.play()

        PremiumFirebaseLogger.logEventWithDetails(
            activity.premiumFirebaseLogger,
            "player_play",
            solutionType = activity.webViewExplanationVideo?.solutionType
        )

        activity.viewModel.setPlayerState(QandaPlayerState.Playing)
    }
}
