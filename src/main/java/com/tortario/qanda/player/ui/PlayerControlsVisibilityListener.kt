/*
 * Keeps the player activity's controls in step with controller visibility, refreshing the
 * play/pause icon on every change.
 */
package com.tortario.qanda.player.ui

import android.view.View
import com.applovin.sdk.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.tortario.qanda.baseapp.ui.player.QandaTimeBar

class PlayerControlsVisibilityListener(
    private val activity: PlayerActivity
) : StyledPlayerView.ControllerVisibilityListener {

    override fun onVisibilityChanged(visibility: Int) {
        activity.binding.playerView.player?.let { player ->
            activity.updatePlayPauseIcon(player.isPlaying)
        }

        // Only GONE sets the scrubber INVISIBLE; VISIBLE and INVISIBLE leave it as it is.
        if (visibility == View.GONE) {
            activity.playerControlView.findViewById<QandaTimeBar>(R.id.exo_progress)
                .scrubberView?.visibility = View.INVISIBLE
        }
    }
}
