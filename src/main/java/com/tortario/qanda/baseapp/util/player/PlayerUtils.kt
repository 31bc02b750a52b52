/*
 * Kotlin extension helpers that build ExoPlayer players and sources: HLS over a plain
 * DefaultHttpDataSource, DASH with Widevine DRM or progressive playback, and HLS or progressive
 * over the caching OkHttp factory. Every player-returning function that takes a URL sets its media
 * source and calls prepare before returning, so callers get a player that is already loading.
 */
package com.tortario.qanda.baseapp.util.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util
import com.google.common.base.Ascii
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView
import java.util.UUID

/**
 * Does nothing when no player is attached. Only the speed changes, and the current pitch is kept.
 */
fun DoubleTapPlayerView.setPlaybackSpeed(speed: Float) {
    player?.run {
        val parameters = playbackParameters
        playbackParameters = PlaybackParameters(speed, parameters.pitch)
    }
}

/**
 * Each call builds a new DefaultHttpDataSource factory, so nothing is cached; false keeps CEA-608
 * caption tracks hidden when the playlist does not declare them.
 */
fun Context.createHlsMediaSource(urlString: String): HlsMediaSource {
    val hlsMediaSource =
        HlsMediaSource.Factory(this@createHlsMediaSource.createDataSourceFactory())
            .setExtractorFactory(DefaultHlsExtractorFactory(2, false))
            .createMediaSource(MediaItem.fromUri(Uri.parse(urlString)))

    return hlsMediaSource
}

/**
 * Each call returns a new factory; Util.getUserAgent combines "qanda" with the app's version name,
 * the Android release and the ExoPlayer library version.
 */
fun Context.createDataSourceFactory(): DefaultHttpDataSource.Factory {
    val dataSourceFactory = DefaultHttpDataSource.Factory().apply {
        setUserAgent(Util.getUserAgent(this@createDataSourceFactory, "qanda"))
    }

    return dataSourceFactory
}

/**
 * Builds a player with no media; surface detach and release time out after 4000 ms and 1000 ms,
 * and playback pauses at the end of each item instead of moving on.
 */
fun Context.createExoPlayer(): ExoPlayer {
    val player = ExoPlayer.Builder(this).run {
        setDetachSurfaceTimeoutMs(4000L)
        setReleaseTimeoutMs(1000L)
        setPauseAtEndOfMediaItems(true)
        build()
    }

    return player
}

/**
 * With licenseUrl set, the URL plays as DASH under DRM; with null, the same URL plays as a
 * progressive file without DRM. UnsupportedDrmException from building the session manager is
 * logged and rethrown.
 */
@Throws(UnsupportedDrmException::class)
fun Context.createDrmPlayer(urlString: String, licenseUrl: String?): ExoPlayer {
    val uri = Uri.parse(urlString)
    val dataSourceFactory = createDataSourceFactory()
    val trackSelector = DefaultTrackSelector(this)

    val mediaSource =
        if (licenseUrl != null) {
            // The matched name is the constant "widevine", so this always yields C.WIDEVINE_UUID.
            val uuid = when (Ascii.toLowerCase("widevine")) {
                "widevine" -> C.WIDEVINE_UUID
                "playready" -> C.PLAYREADY_UUID
                "clearkey" -> C.CLEARKEY_UUID
                else -> try {
                    UUID.fromString("widevine")
                } catch (e: RuntimeException) {
                    null
                }
            }

            // Because forceDefaultLicenseUrl is false, a license URL carried in a key request
            // wins, and the fixed one is used only when the request has none.
            val drmCallback = HttpMediaDrmCallback(
                "https://license.pallycon.com/ri/licenseManager.do/",
                false,
                createDataSourceFactory()
            )
            // licenseUrl goes in as the custom-data value, while requests go to the fixed URL
            // above.
            drmCallback.setKeyRequestProperty("pallycon-customdata-v2", licenseUrl)

            val drmSessionManager =
                try {
                    // Clear samples wait for keys instead of playing ahead, and released sessions
                    // stay alive for 300000 ms, five minutes, so reacquiring the same content
                    // within that window can reuse them.
                    DefaultDrmSessionManager.Builder()
                        .setUuidAndExoMediaDrmProvider(requireNotNull(uuid), FrameworkMediaDrm.DEFAULT_PROVIDER)
                        .setKeyRequestParameters(hashMapOf())
                        .setMultiSession(true)
                        .setUseDrmSessionsForClearContent()
                        .setPlayClearSamplesWithoutKeys(false)
                        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                        .setSessionKeepaliveMs(300000L)
                        .build(drmCallback)
                } catch (e: UnsupportedDrmException) {
                    timber.log.Timber.e(e)
                    throw e
                }

            // SingleDrmSessionManagerProvider gives this one session manager to every item of the
            // DASH source.
            DashMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManagerProvider(SingleDrmSessionManagerProvider(drmSessionManager))
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            // The default DRM provider gives items without DRM configuration no session manager.
            // 1048576 is 1024 * 1024.
            ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(MediaItem.fromUri(uri))
        }

    val renderersFactory = DefaultRenderersFactory(this)

    return ExoPlayer.Builder(this).run {
        setSeekForwardIncrementMs(10000L)
        setSeekBackIncrementMs(10000L)
        setRenderersFactory(renderersFactory)
        setTrackSelector(trackSelector)
        build()
    }.apply {
        setMediaSource(mediaSource)
        prepare()
    }
}

/**
 * Always treats the URL as HLS, whatever its extension, and adds 10000 ms seek increments and an
 * explicit DefaultLoadControl.
 */
fun BaseActivity.createPlayerWithControls(
    urlString: String
): ExoPlayer {
    val loadControl = DefaultLoadControl()
    val trackSelector = DefaultTrackSelector(this)
    val renderersFactory = DefaultRenderersFactory(this)

    val player = ExoPlayer.Builder(this).run {
        setRenderersFactory(renderersFactory)
        setSeekForwardIncrementMs(10000L)
        setSeekBackIncrementMs(10000L)
        setTrackSelector(trackSelector)
        setLoadControl(loadControl)
        build()
    }

    val videoSource = createHlsMediaSource(urlString)
    player.setMediaSource(videoSource)
    player.prepare()

    return player
}

/**
 * Input is whole seconds, and null gives "00:00". Hours appear only when non-zero: 3725 splits
 * into 1 h, 2 min and 5 s and gives "01:02:05", while 125 gives "02:05". Hours never wrap, so
 * 360000 gives "100:00:00".
 */
fun formatDuration(duration: Long?): String {
    if (duration == null) return "00:00"
    val seconds = duration % 60
    val minutes = duration / 60 % 60
    val hours = duration / 60 / 60

    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}

/**
 * Util.inferContentType reads the URL path, so a path ending in .m3u8 plays as HLS and anything
 * else goes through the progressive branch; both read through the given caching OkHttp factory.
 */
fun Context.createPlayerWithCache(urlString: String, factory: CacheOkHttpDataSourceFactory): ExoPlayer {
    // Comes from createExoPlayer, so it pauses at each item's end and uses its timeouts, but has
    // no custom seek increments.
    val player = createExoPlayer()

    // Content type 2 is an HLS stream
    val mediaSource =
        if (Util.inferContentType(
                Uri.parse(urlString)
            ) == C.CONTENT_TYPE_HLS
        ) {
            HlsMediaSource.Factory(factory)
                .setExtractorFactory(DefaultHlsExtractorFactory(2, false))
                .createMediaSource(MediaItem.fromUri(urlString))
        } else {
            ProgressiveMediaSource.Factory(factory, DefaultExtractorsFactory())
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(MediaItem.fromUri(urlString))
        }

    return player.apply {
        setMediaSource(mediaSource)
        prepare()
    }
}
