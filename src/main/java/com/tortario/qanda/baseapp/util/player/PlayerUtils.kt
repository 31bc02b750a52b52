package com.tortario.qanda.baseapp.util.player

import app.util.y_2
import android.content.Context
import android.net.Uri
import b0.c_2
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.drm.h_2
import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.k_2
import com.google.android.exoplayer2.r_2
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.n_2
import com.google.android.exoplayer2.w_2
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.player.doubleTap.DoubleTapPlayerView
import com.tortario.qanda.player.ui.PlayerActivity
import de.g_2
import fe.p_2
import app.callbacks.e_2
import app.callbacks.i_2
import app.callbacks.l_2
import he.e0_2
import java.util.UUID
import pc.f_2
import pd.d_2

/**
 * Does nothing when no player is attached. Only the speed changes, and the second field of the
 * current parameters is kept.
 */
fun DoubleTapPlayerView.setPlaybackSpeed(speed: Float) {
    player?.run {
        val parameters = b()
        e(w_2(speed, parameters.b))
    }
}

fun Context.createHlsMediaSource(urlString: String): HlsMediaSource {
    val hlsMediaSource =
        HlsMediaSource.Factory(this@createHlsMediaSource.createDataSourceFactory())
            .apply { b = d_2(2, false) }
            .a(r_2.a(Uri.parse(urlString)))

    return hlsMediaSource
}

fun Context.createDataSourceFactory(): p_2.a_2 {
    val dataSourceFactory = p_2.a_2().apply {
        b = e0_2.H(this@createDataSourceFactory, "qanda")
    }

    return dataSourceFactory
}

fun Context.createExoPlayer(): k_2 {
    val player = j.b_2(this).run {
        y_2.z(!u)
        r = 4000L
        y_2.z(!u)
        q = 1000L
        y_2.z(!u)
        s = true
        a()
    }

    return player
}

@Throws(UnsupportedDrmException::class)
fun PlayerActivity.createDrmPlayer(urlString: String, licenseUrl: String?): k_2 {
    val uri = Uri.parse(urlString)
    val dataSourceFactory = createDataSourceFactory()
    val trackSelector = g_2(this)

    val mediaSource =
        if (licenseUrl != null) {
            val uuid = when (y_2.c0("widevine")) {
                "widevine" -> hc.d_2.d
                "playready" -> hc.d_2.e
                "clearkey" -> hc.d_2.c
                else -> try {
                    UUID.fromString("widevine")
                } catch (e: RuntimeException) {
                    null
                }
            }

            val drmCallback = h_2(
                "https://license.pallycon.com/ri/licenseManager.do/",
                false,
                createDataSourceFactory()
            )
            // Writes to drmCallback.d are synchronized on the map itself. licenseUrl goes in as
            // the custom-data value, while requests go to the fixed URL above.
            synchronized(drmCallback.d) {
                drmCallback.d.put("pallycon-customdata-v2", licenseUrl)
            }

            val drmSessionManager =
                try {
                    // requireNotNull throws IllegalArgumentException when no scheme UUID was
                    // resolved.
                    DefaultDrmSessionManager(
                        requireNotNull(uuid),
                        com.google.android.exoplayer2.drm.g_2.d,
                        drmCallback,
                        hashMapOf(),
                        true,
                        intArrayOf(),
                        false,
                        com.google.android.exoplayer2.upstream.a_2(),
                        300000L
                    )
                } catch (e: UnsupportedDrmException) {
                    // The exception is logged, then rethrown to the caller, as the @Throws
                    // declaration states.
                    timber.log.Timber.e(e)
                    throw e
                }

            // The DASH source gets this single manager for all its items through
            // SingleDrmSessionManagerProvider.
            DashMediaSource.Factory(dataSourceFactory)
                .apply { c = SingleDrmSessionManagerProvider(drmSessionManager) }
                .a(r_2.a(uri))
        } else {
            val extractorsFactory = f_2()
            val extractorFactory = c_2(extractorsFactory, 8)
            val lock = Any()
            val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()
            val mediaItem = r_2.a(uri)
            // The !! throws NullPointerException when mediaItem.b is null.
            val drmConfiguration = mediaItem.b!!.c
            val drmSessionManager: com.google.android.exoplayer2.drm.c_2 =
                if (drmConfiguration != null && e0_2.a >= 18) {
                    synchronized(lock) {
                        var manager: DefaultDrmSessionManager? = null
                        if (!e0_2.a(drmConfiguration, null)) {
                            manager = com.google.android.exoplayer2.drm.a_2.b(drmConfiguration)
                        }
                        // If the e0_2.a check returns true, manager stays null and this throws.
                        manager!!
                    }
                } else {
                    com.google.android.exoplayer2.drm.c_2.a
                }

            // 1048576 is 1024 * 1024.
            n_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576)
        }

    val renderersFactory = hc.f_2(this)

    return j.b_2(this).run {
        y_2.z(!u)
        o = 10000L
        y_2.z(!u)
        n = 10000L
        y_2.z(!u)
        c = l_2(renderersFactory)
        y_2.z(!u)
        e = hc.h_2(trackSelector, 0)
        a()
    }.apply {
        // The source is set before prepare() so preparation starts on it. The player is returned
        // already loading.
        w0(mediaSource)
        prepare()
    }
}

/**
 * Returns a player already prepared on an HLS source built from urlString.
 */
fun BaseActivity.createPlayerWithControls(
    urlString: String
): k_2 {
    val loadControl = e_2()
    val trackSelector = g_2(this)
    val renderersFactory = hc.f_2(this)

    val player = j.b_2(this).run {
        y_2.z(!u)
        c = l_2(renderersFactory)
        y_2.z(!u)
        o = 10000L
        y_2.z(!u)
        n = 10000L
        y_2.z(!u)
        e = hc.h_2(trackSelector, 0)
        y_2.z(!u)
        f = i_2(loadControl, 0)
        a()
    }

    val videoSource = createHlsMediaSource(urlString)
    player.w0(videoSource)
    player.prepare()

    return player
}

/**
 * duration is in seconds. For example, 125 gives "02:05", 3725 gives "01:02:05" and null gives
 * "00:00". Hours are not wrapped, so 360000 gives "100:00:00".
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
 * The caller's factory feeds both the HLS and the non-HLS source, so every transfer reaches its
 * reporter.
 */
fun Context.createPlayerWithCache(urlString: String, factory: CacheOkHttpDataSourceFactory): k_2 {
    val player = createExoPlayer()

    // Content type 2 is an HLS stream
    val mediaSource =
        if (e0_2.J(
                Uri.parse(urlString)
            ) == 2
        ) {
            HlsMediaSource.Factory(factory)
                .apply { b = d_2(2, false) }
                .a(r_2.b(urlString))
        } else {
            val extractorsFactory = f_2()
            val extractorFactory = c_2(extractorsFactory, 8)
            val lock = Any()
            val loadErrorHandlingPolicy = com.google.android.exoplayer2.upstream.a_2()
            val mediaItem = r_2.b(urlString)
            val drmConfiguration = mediaItem.b!!.c
            val drmSessionManager: com.google.android.exoplayer2.drm.c_2 =
                if (drmConfiguration != null && e0_2.a >= 18) {
                    synchronized(lock) {
                        var manager: DefaultDrmSessionManager? = null
                        if (!e0_2.a(drmConfiguration, null)) {
                            manager = com.google.android.exoplayer2.drm.a_2.b(drmConfiguration)
                        }
                        manager!!
                    }
                } else {
                    com.google.android.exoplayer2.drm.c_2.a
                }

            n_2(mediaItem, factory, extractorFactory, drmSessionManager, loadErrorHandlingPolicy, 1048576)
        }

    return player.apply {
        // The source is set before prepare(), and the player is returned already loading.
        w0(mediaSource)
        prepare()
    }
}
