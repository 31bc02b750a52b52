/*
 * Wraps an ExoPlayer so that skip and play/pause calls also update the activity's view model, log
 * a premium event and, for skips, restart the activity's auto-dismiss timer. Each skip records the
 * current position first, lets the base implementation seek, then seeks again explicitly from the
 * recorded position by 10 000 ms. Every skip reports whether the paywall banner is visible, and a
 * flag tells apart back (true) and forward (false).
 */
package com.tortario.premium.content.player

import androidx.core.view.isVisible
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.tortario.premium.utils.QandaPlayerState

class ForwardingPlayerWrapper(
    player: ExoPlayer,
    private val activity: PremiumContentPlayerActivity
): ForwardingPlayer(player) {
    override fun seekForward() {
        // Captured before super.seekForward() because the base call moves the position that the
        // explicit seek below is computed from.
        val positionBeforeSkip = activity.binding.playerView.player?.currentPosition
        super.seekForward()
        with(activity.viewModel) {
            val isPaywallShow = activity.binding.containerPaywallBanner.isVisible
            triggerPlayerControllerRewindForward(isPaywallShow, false)
            activity.premiumContentFirebaseLogger.logPremiumEvent(
                action = "content_player_button_front",
                contentId = activity.contentId,
                content = activity.viewModel.getMembershipContent()
            )
            // The position is read before super.seekForward() moves it, then 10 000 ms
            // is added, e.g. 30 000 becomes 40 000. With no player, seekTo is never called.
            activity.binding.playerView.player?.seekTo(
                positionBeforeSkip?.plus(10000) ?: 0L)
        }
        // Runs after the seek and logging, so the controller's dismiss countdown restarts on every
        // forward skip.
        activity.startAutoDismissTimer()
    }

    override fun seekBack() {
        val positionBeforeSkip = activity.binding.playerView.player?.currentPosition
        super.seekBack()
        with(activity.viewModel) {
            val isPaywallShow = activity.binding.containerPaywallBanner.isVisible
            triggerPlayerControllerRewindForward(isPaywallShow, true)
            activity.premiumContentFirebaseLogger.logPremiumEvent(
                action = "content_player_button_back",
                contentId = activity.contentId,
                content = activity.viewModel.getMembershipContent()
            )
            // A null position (no player) yields 0; otherwise 10 000 ms is subtracted, e.g. 30 000
            // gives 20 000.
            val seekBackTo = positionBeforeSkip?.minus(10000) ?: 0L
            // Negative targets are clamped to 0, e.g. 4 000 gives −6 000 and seeks to 0; with no
            // player attached no seek happens.
            activity.binding.playerView.player?.seekTo(if (seekBackTo >= 0) seekBackTo else 0)
        }
        activity.startAutoDismissTimer()
    }

    override fun pause() {
        super.pause()
        // The view-model state is set only after the base pause call has returned.
        activity.viewModel.setPlayerState(QandaPlayerState.Paused)
    }

    override fun play() {
        super.play()
        activity.viewModel.setPlayerState(QandaPlayerState.Playing)
    }
}
