package com.tortario.videoexplanation.presentation

import android.view.HapticFeedbackConstants
import androidx.lifecycle.asFlow
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ForwardingPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.tortario.premium.utils.QandaPlayerState
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.player.doubleTap.PlayerDoubleTapOverlayView
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.player.createExoPlayer
import com.tortario.qanda.baseapp.util.player.createHlsMediaSource
import com.tortario.qanda.baseapp.util.player.setPlaybackSpeed
import com.tortario.qanda.core.coroutines.throttle
import com.tortario.videoexplanation.R
import cookiestore.PersistentCookieStore
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import mediasession.SessionPlayerConnector

private fun CoroutineScope.setupPaywall(
    activity: VideoExplanationPlayerActivity
) {
    activity.premiumManager.refreshPremiumStatus()

    // Only non-Using statuses pass. flatMapLatest drops the sneak-peek watcher of a previous
    // status, and throttle(500L) turns repeated end events into one paywall launch.
    activity.premiumManager.premiumStatus.asFlow()
        .filter { it !is PremiumStatus.Using }
        .flatMapLatest { activity.viewModel.sneakPeekEnded }
        .filterNotNull()
        .throttle(500L)
        .onEach {
            activity.binding.playerView.player?.pause()
            // Rewinds to the sneak-peek start in milliseconds (12.5 s gives 12500). Without a
            // sneak peek it rewinds to 0.
            activity.binding.playerView.player?.seekTo(
                activity.viewModel.currentMembershipContent()?.videoSolution?.sneakPeek?.let { (it.startTimeInSec * 1000).toLong() }
                    ?: 0
            )
            activity.onSneakPeekEnd()
            activity.binding.playerLayout.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

            activity.premiumFirebaseLogger.logPaywallEntered(PremiumFirebaseLogger.EnteredFrom.PLAYER)

            // Runs after pause and seek, so playback does not continue behind the paywall.
            activity.premiumPurchaseLauncher.launch(PremiumPurchaseNavigation.Premium.Paywall(0))
        }
        .launchIn(this)
}

private suspend fun VideoExplanationPlayerActivity.setupPlayerContent(
    playerContent: VideoExplanationPlayerActivityViewModel.PlayerContentVO
) {
    val url = playerContent.videoUrl

    val cookieStorage = PersistentCookieStore(this.applicationContext, "video-explanation-player-cookie")
    // Replaces the process-wide default cookie handler before any source is built, so requests
    // made through it use the persisted store.
    CookieHandler.setDefault(CookieManager(cookieStorage, CookiePolicy.ACCEPT_ALL))

    // The view's player must be a ForwardingPlayer wrapping an ExoPlayer to be reused. Otherwise a
    // new player is built.
    val currentPlayer = (this.binding.playerView.player as ForwardingPlayer?)?.wrappedPlayer as? ExoPlayer

    // An existing player only gets the new source at its current position
    if (currentPlayer != null) {
        // Read before stop(), so the new source resumes where playback was.
        val playerPosition: Long = currentPlayer.currentPosition
        currentPlayer.apply {
            stop()
            setMediaSource(this@setupPlayerContent.createHlsMediaSource(url), playerPosition)
            prepare()
        }
        viewModel.setPlayerState(QandaPlayerState.Idle)
        binding.playerView.player?.w(true)
    } else {
        val player =
            createExoPlayer(url)
        // mediaSession must already exist, or this throws.
        SessionPlayerConnector(mediaSession!!).setPlayer(player)
        player.v0(AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build())
        player.setHandleAudioBecomingNoisy(true)
        binding.playerView.setKeepContentOnPlayerReset(true)
        val forwardingPlayer =
            overlayRoot.findViewById<PlayerDoubleTapOverlayView>(R.id.overlay_view).run {
                // The overlay drives the raw player, while the view gets the wrapper.
                actPlayer = player
                object : ForwardingPlayer(player) {}
            }
        forwardingPlayer.addListener(object : Player.Listener {})

        binding.playerView.setPlayer(forwardingPlayer)
        binding.playerView.player?.w(true)
        binding.playerView.setPlaybackSpeed(localStore.prefs.getFloat("video_explanation_player_speed", 1f))
    }
}
