package com.tortario.qanda.advertisement.search.ui

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.Player
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kr.co.dorlaro.covivast.CoviAdPlayer
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Adapts CoviAdPlayer to BasePlayer by working directly on its fields.
 */
class CoviVast(private val coviAdPlayer: CoviAdPlayer) : BasePlayer {

    override fun click() {
        if (coviAdPlayer.hasClickThrough) {
            // Sends a request to one URL asynchronously, then opens a second URL with ACTION_VIEW
            // without waiting for the response.
            val completeRequest = Request.Builder()
                .url(coviAdPlayer.vastAd.creative.videoClicks.clickTracking)
                .build()
            FirebasePerfOkHttpClient.enqueue(coviAdPlayer.httpClient.newCall(completeRequest), object : Callback {
                override fun onFailure(call: Call, e: IOException) {}
                override fun onResponse(call: Call, response: Response) = response.close()
            })

            val streamUrl: String = coviAdPlayer.vastAd.creative.videoClicks.clickThrough
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(streamUrl))
            // Required when starting from a non-Activity context; the !! throws if context is null.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(coviAdPlayer.context!!, intent, null)
        }
    }

    override fun play() {
        coviAdPlayer.apply {
            // autoStartPending is only set here while firstLoad is false; playback resumes only when the player is
            // ready and a start is pending.
            if (!firstLoad) {
                autoStartPending = true
            }
            if (errored || suspended) {
                if (player?.playbackState == Player.STATE_READY && autoStartPending) {
                    handlePlayback()
                }
                return
            }
            if (player?.playbackState == Player.STATE_READY && autoStartPending) {
                handlePlayback()
            }
        }
    }

    override fun pause() {
        // Nothing changes while the duration is 0.
        if (coviAdPlayer.duration == 0) {
            return
        }
        coviAdPlayer.playState = CoviAdPlayer.VideoPlayState.PAUSE
        val playerState = coviAdPlayer.player?.playbackState
        // Only a ready or buffering player is paused, but playState is set to PAUSE in every other state
        // too.
        if (playerState == Player.STATE_READY || playerState == Player.STATE_BUFFERING) {
            coviAdPlayer.adListener?.onPause()
            coviAdPlayer.player?.pause()
        }
    }

    override fun release() {

        coviAdPlayer.progressTimer?.cancel()
        coviAdPlayer.progressTimer = null

        if (coviAdPlayer.player != null) {
            coviAdPlayer.player!!.removeListener(coviAdPlayer.playerListener)
        }
        coviAdPlayer.listenerAttached = false

        // Each scheduled tracking message is cancelled, then its entry is set to null; the keys
        // remain.
        for (key in coviAdPlayer.trackingEvents.keys) {
            if (coviAdPlayer.trackingEvents[key] != null) {
                coviAdPlayer.trackingEvents[key]!!.cancel()
                coviAdPlayer.trackingEvents[key] = null
            }
        }
        // The player is released last, after its listener and tracking messages are removed.
        coviAdPlayer.player?.release()
        coviAdPlayer.sourcePrepared = false
    }
}
