/*
 * Opens the playback speed dialog preset to the current speed, wiring speed selection and close
 * callbacks. The settings and recommend dialogs are dismissed before it is shown.
 */
package com.tortario.qanda.player.ui

import com.tortario.qanda.baseapp.ui.dialog.PlayerSpeedDialog

class SpeedDialogAction(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        val exoPlayer = activity.binding.playerView.player

        // Defaults to normal speed, 1f, when no player or parameters exist.
        val currentSpeed = exoPlayer?.playbackParameters?.speed ?: 1f
        activity.speedDialog = PlayerSpeedDialog(
            currentSpeed,
            PlaybackSpeedSelected(activity),
            PlaybackSpeedCloseAction(activity)
        )
        activity.dismissSettingDialog()
        activity.dismissRecommendDialog()
        // The dialog's own tag is used for the fragment transaction.
        activity.speedDialog?.show(
            activity.supportFragmentManager, activity.speedDialog?.tag
        )
    }
}
