/*
 * Reacts to player events by updating the activity's control buttons and progress indicator, and
 * by recording play time in the view model. Control views are looked up lazily from the activity's
 * playerControlView on first use, so that view must hold them before the first state change
 * arrives. When playback ends in landscape, the controller and dialogs are cleared and the
 * recommend dialog is shown.
 */
package com.tortario.qanda.player.ui

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.Player
import com.tortario.qanda.R
import java.util.Calendar

internal class PlayerActivityPlaybackListener(private val activity: PlayerActivity) : Player.Listener {

    /**
     * Each lookup uses !!, so a layout without the id throws on first access rather than yielding
     * null.
     */
    private val playPauseButton: ImageView by lazy {
        activity.playerControlView.findViewById<ImageView>(R.id.exo_play_pause)!!
    }

    private val rewindButton: ImageView by lazy {
        activity.playerControlView.findViewById<ImageView>(R.id.exo_rew)!!
    }

    private val fastForwardButton: ImageView by lazy {
        activity.playerControlView.findViewById<ImageView>(R.id.exo_ffwd)!!
    }

    private val progress: View by lazy {
        activity.playerControlView.findViewById<View>(R.id.progress_circular)!!
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> progress.visibility = View.VISIBLE
            Player.STATE_READY -> {
                rewindButton.visibility = View.VISIBLE
                fastForwardButton.visibility = View.VISIBLE
                progress.visibility = View.GONE
                playPauseButton.visibility = View.VISIBLE
            }
            Player.STATE_ENDED -> {
                rewindButton.visibility = View.INVISIBLE
                fastForwardButton.visibility = View.INVISIBLE

                // Outside landscape, the end state only hides the seek buttons and shows no
                // recommend dialog.
                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.binding.playerView.hideController()
                    activity.dismissSettingDialog()
                    activity.dismissSpeedDialog()

                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        activity.recommendDialog?.show(activity.supportFragmentManager, activity.recommendDialog?.tag)
                    }
                }
            }
        }
    }

    /**
     * The start time is stamped when playing begins, and stopPlayTime runs whenever playing stops;
     * the icon is updated in both cases.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            activity.viewModel.playStartTime = Calendar.getInstance().timeInMillis
        } else {
            activity.viewModel.stopPlayTime()
        }
        activity.updatePlayPauseIcon(isPlaying)
    }
}
