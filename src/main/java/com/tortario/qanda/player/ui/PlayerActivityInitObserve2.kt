/*
 * Handles the license result for a video. On success it creates a player from the license URL and
 * token and attaches it to playerView. It then hooks a surface tap listener and a controller
 * visibility listener, and calls initSegmentPoint when playback becomes ready. If creating the
 * player throws, the exception is logged, a toast is shown and the activity is finished. Other
 * states show the network toast.
 */
package com.tortario.qanda.player.ui

import app.click.NavigationClickListener
import com.google.android.exoplayer2.Player
import com.tortario.qanda.baseapp.util.UiState
import com.tortario.qanda.baseapp.util.player.createPlayerWithControls
import com.tortario.qanda.core.app.showToastText
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.domain.contentplatform.model.ContentPlatformKiriVideoLicense
import logging.Logger

private fun PlayerActivity.initObserve2(it: UiState<ContentPlatformKiriVideoLicense>) {
    when (it) {
        is UiState.Success -> {
            val data = it.data
            with(binding) {
                playerView.i()
                try {
                    playerView.player = createPlayerWithControls(
                        this@initObserve2,
                        data.url,
                        data.token
                    )
                } catch (e: Exception) {
                    Logger.d(e)
                    showToastText("영상 재생을 지원하지 않는 기기입니다.")
                    finish()
                }
                // The safe call does nothing when no player was attached.
                playerView.player?.w(true)
                playerView.videoSurfaceView?.setOnClickListener(
                    NavigationClickListener(this@initObserve2, 7)
                )
                playerView.setControllerVisibilityListener(
                    PlayerControlsVisibilityListener(this@initObserve2)
                )

                playerView.player?.addListener(object: Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)
                        // This runs on every transition into STATE_READY, which can happen again
                        // after buffering or seeking.
                        if (playbackState == Player.STATE_READY) {
                            initSegmentPoint()
                        }
                    }
                })
            }
        }

        else -> {
            showToast("연결 가능한 네트워크가 없습니다. 잠시 후 다시 시도해주세요.")
        }
    }
}
