package com.tortario.qanda.advertisement.search.ui

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.Player
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kr.co.dorlaro.covivast.CoviAdPlayer
import okhttp3.Request

/**
 * Adapts CoviAdPlayer to BasePlayer by working directly on its fields.
 */
class CoviVast(private val coviAdPlayer: CoviAdPlayer) : BasePlayer {

    override fun click() {
        if (coviAdPlayer.f) {
            coviAdPlayer.w?.b()
            // Sends a request to one URL asynchronously, then opens a second URL with ACTION_VIEW
            // without waiting for the response.
            val completeRequest = Request.Builder()
                .url(coviAdPlayer.a().f.d.b)
                .build()
            FirebasePerfOkHttpClient.enqueue(coviAdPlayer.e.newCall(completeRequest), lu.c_2())

            val streamUrl: String = coviAdPlayer.a().f.d.a
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(streamUrl))
            // Required when starting from a non-Activity context; the !! throws if a is null.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(coviAdPlayer.a!!, intent, null)
        }
    }

    override fun play() {
        coviAdPlayer.apply {
            // n is only set here while q is false; b() runs only when s is 3 and n is true.
            if (!q) {
                n = true
            }
            if (l || u) {
                if (s == 3 && n) {
                    b()
                }
                return
            }
            if (s == 3 && n) {
                b()
            }
        }
    }

    override fun pause() {
        // Nothing changes while j is 0.
        if (coviAdPlayer.j == 0) {
            return
        }
        coviAdPlayer.v = CoviAdPlayer.VideoPlayState.PAUSE
        val playerState = coviAdPlayer.b?.c()
        // Only a ready or buffering player is paused, but v is set to PAUSE in every other state
        // too.
        if (playerState == Player.STATE_READY || playerState == Player.STATE_BUFFERING) {
            coviAdPlayer.w?.onPause()
            coviAdPlayer.b?.pause()
        }
    }

    override fun release() {

        coviAdPlayer.m?.cancel()
        coviAdPlayer.m = null

        if (coviAdPlayer.b != null) {
            coviAdPlayer.b!!.s(coviAdPlayer.videoPlayerListener)
        }
        coviAdPlayer.o = false

        // Each session is torn down under its own lock, then its entry is set to null; the keys
        // remain.
        for (key in coviAdPlayer.r.keys) {
            if (coviAdPlayer.r[key] != null) {
                val playerSession = coviAdPlayer.r[key]!!
                synchronized(playerSession) {
                    a6.y_2.z(playerSession.k)
                    playerSession.n = true
                    playerSession.b(false)
                }
                coviAdPlayer.r[key] = null
            }
        }
        // The player is released last, after its listener and sessions are removed.
        coviAdPlayer.b?.release()
        coviAdPlayer.p = false
    }
}
