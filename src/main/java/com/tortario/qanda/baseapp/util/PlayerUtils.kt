/*
 * ExoPlayer helpers for changing a PlayerView's speed, building HLS media sources and players, and
 * formatting a seconds count as clock text. One builder picks a progressive or HLS source from the
 * URL. Both player builders set the media source and call prepare before returning. Callers
 * therefore receive a player that is already loading and that they must release.
 */
package com.tortario.qanda.baseapp.util

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util

fun PlayerView.setPlaybackSpeed(newPlaybackSpeed: Float) {
    // Does nothing when the view has no player; withSpeed changes only the speed and keeps the
    // current pitch.
    player?.apply {
        playbackParameters = playbackParameters.withSpeed(newPlaybackSpeed)
    }
}

fun createHlsMediaSource(context: Context, urlString: String): MediaSource {
    val uri = Uri.parse(urlString)
    // HTTP requests carry a user agent built by Util.getUserAgent from the name "qanda" and app
    // and device info.
    val provider = DefaultHttpDataSource.Factory()
        .setUserAgent(Util.getUserAgent(context, "qanda"))
    val extractorFactory = DefaultHlsExtractorFactory(2, false)

    return HlsMediaSource.Factory(provider)
        .setExtractorFactory(extractorFactory)
        .createMediaSource(MediaItem.fromUri(uri))
}

fun createHlsPlayer(context: Context, urlString: String): SimpleExoPlayer {
    val loadControl = DefaultLoadControl()

    val trackSelector = DefaultTrackSelector(context)
    val renderer = DefaultRenderersFactory(context)
    val extractorsFactory = DefaultExtractorsFactory()

    // The 10 000 ms increments are the step sizes used by the player's seekBack and seekForward.
    val player = SimpleExoPlayer.Builder(context, renderer, extractorsFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).setSeekBackIncrementMs(10_000L).setSeekForwardIncrementMs(10_000L).build()


    // The source is set and prepared here, so loading begins before the player is returned.
    createHlsMediaSource(context, urlString).also { player.setMediaSource(it) }.also { player.prepare() }
    return player
}

/**
 * Treats the receiver as seconds. For example, 3725 gives sec 5, minute 62 and hour 1, so
 * "01:02:05"; 125 gives "02:05"; null gives "00:00".
 */
fun Long?.formatTime(): String {
    if (this == null) return "00:00"
    val sec: Long = this % 60
    val minute: Long = this / 60
    val hour: Long = minute / 60
    // The hour field appears only at 3600 seconds or more; below that, minute is already under 60.
    return if (hour > 0) String.format("%02d:%02d:%02d", hour, minute % 60, sec) else String.format("%02d:%02d", minute, sec)
}

fun createPlayer(context: Context, urlString: String): SimpleExoPlayer {
    val extractorsFactory = DefaultExtractorsFactory()
    val renderer = DefaultRenderersFactory(context)
    // The timeouts bound how long surface detach and release may block, and pauseAtEndOfMediaItems
    // pauses at each item's end instead of continuing.
    val player = SimpleExoPlayer.Builder(context, renderer, extractorsFactory).setDetachSurfaceTimeoutMs(4_000L).setReleaseTimeoutMs(1_000L).setPauseAtEndOfMediaItems(true).build()
    val uri = Uri.parse(urlString)
    val mediaSource  =
    when (uri.lastPathSegment?.contains("mp4")) {
        true -> {
            val progressiveDataSourceFactory =
                DefaultDataSourceFactory(context, Util.getUserAgent(context, "qanda"), null)

            val mediaItem = MediaItem.Builder()
                .setUri(Uri.parse(urlString))
                .build()

            ProgressiveMediaSource.Factory(progressiveDataSourceFactory, DefaultExtractorsFactory())
                .createMediaSource(mediaItem)
        }

        else -> {
            createHlsMediaSource(context, urlString)
        }
    }

    // As in createHlsPlayer, the source is attached and prepared before the player is handed back.
    mediaSource.also { player.setMediaSource(it) }.also { player.prepare() }
    return player
}
