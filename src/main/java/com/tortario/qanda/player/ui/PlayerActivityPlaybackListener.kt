package com.tortario.qanda.player.ui

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import com.applovin.sdk.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.i_2
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.w_2
import de.o_2
import ie.p_2
import java.util.Calendar
import td.c_2

/**
 * Updates the control buttons and play-time tracking from player callbacks; every other callback
 * does nothing.
 */
private class PlayerActivityPlaybackListener(private val activity: PlayerActivity) : Player.Listener {

    /**
     * Lazy, so each control is looked up on first use rather than when the listener is built.
     */
    private val playPauseButton: ImageView by lazy {
        activity.getPlayerControlView().findViewById<ImageView>(R.id.exo_play_pause)
    }

    private val rewindButton: ImageView by lazy {
        activity.getPlayerControlView().findViewById<ImageView>(R.id.exo_rew)
    }

    private val fastForwardButton: ImageView by lazy {
        activity.getPlayerControlView().findViewById<ImageView>(R.id.exo_ffwd)
    }

    private val progress: View by lazy {
        activity.getPlayerControlView().findViewById<View>(com.appsflyer.R.id.progress_circular)
    }

    override fun B(cueGroup: c_2) {

    }

    override fun A(playbackState: Int) {
        when (playbackState) {
            // Buffering only shows the spinner; the buttons keep their current visibility.
            Player.STATE_BUFFERING -> progress.visibility = View.VISIBLE
            Player.STATE_READY -> {
                rewindButton.visibility = View.VISIBLE
                fastForwardButton.visibility = View.VISIBLE
                progress.visibility = View.GONE
                playPauseButton.visibility = View.VISIBLE
            }
            Player.STATE_ENDED -> {
                // INVISIBLE rather than GONE, so the other controls keep their layout positions.
                rewindButton.visibility = View.INVISIBLE
                fastForwardButton.visibility = View.INVISIBLE

                // In landscape only, the open dialogs are closed before the recommendation dialog
                // is shown. If recommendDialog is null, nothing is shown.
                if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    activity.binding.playerView.d()
                    activity.dismissSettingDialog()
                    activity.dismissSpeedDialog()

                    if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        activity.recommendDialog?.show(activity.supportFragmentManager, activity.recommendDialog?.tag)
                    }
                }
            }
        }
    }

    override fun d0(isPlaying: Boolean) {
        if (isPlaying) {
            // Wall-clock millis when playback starts. stopPlayTime runs on every change to not
            // playing.
            activity.viewModel.playStartTime = Calendar.getInstance().timeInMillis
        } else {
            activity.viewModel.stopPlayTime()
        }
        // The icon follows every isPlaying change, in both directions.
        activity.updatePlayPauseIcon(isPlaying)
    }


    override fun C(width: Int, height: Int) {

    }

    override fun X(enabled: Boolean) {

    }

    override fun Z(error: PlaybackException) {

    }

    override fun a0(reason: Int, playWhenReady: Boolean) {

    }

    override fun b() {

    }

    override fun c(enabled: Boolean) {
    }

    override fun c0(position: Int, enabled: Boolean) {

    }

    override fun e0(enabled: Boolean) {

    }


    override fun f() {

    }

    override fun g0(timeline: f0_2, reason: Int) {

    }

    override fun h0(info: i_2) {

    }

    override fun i0(position: Int, oldPosition: Player.d_2, newPosition: Player.d_2) {

    }

    override fun j0(metadata: s_2) {

    }

    override fun l0(value: Int, enabled: Boolean) {

    }

    override fun p0(player: Player, flags: Player.b_2) {

    }

    override fun r0(item: r_2?, reason: Int) {

    }

    override fun x(position: Int) {

    }

    override fun b0(value: Float) {

    }

    override fun s0(error: ExoPlaybackException) {

    }

    override fun n0(parameters: w_2) {

    }

    override fun f0(commands: Player.a_2) {

    }

    override fun W(repeatMode: Int) {

    }

    override fun k0(enabled: Boolean) {

    }

    override fun a(value: Int) {}
    override fun k(size: p_2) {
    }

    override fun o0(tracks: g0_2?) {
    }


    override fun m(metadata: Metadata) {
    }

    override fun m0(parameters: o_2?) {
    }

    override fun q0(attributes: com.google.android.exoplayer2.audio.a_2?) {
    }

    override fun d(list: MutableList<Any?>?) {
    }
}
