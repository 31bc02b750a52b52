/*
 * Every override casts the stored target to the type it expects and forwards to it. Together they
 * cover playback progress, extractor creation, capture of a completer, work scheduling, listener
 * notification and toolbar clicks. Only invoke and onMenuItemClick read kind, and in both any
 * value other than the matched one goes to the else branch.
 */
package app.dispatch

import android.net.Uri
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.tortario.qanda.player.ui.PlayerActivity
import com.tortario.qanda.textsearch.kiribook.ui.KiriBookActivity
import com.tortario.videoexplanation.presentation.VideoExplanationPlayerActivity
import extraction.ExtractorProvider
import extraction.MediaExtractor
import numeric.NumberConversions
import scheduling.WorkInitializer
import subtitles.TextDecoderFactory
import subtitles.TextExtractor
import sync.LockGuard

class PlayerCallbackAdapter(
    val target: Any?,
    val kind: Int
) : CallbackToFutureAdapter.b_2,
    LockGuard.CriticalSection,
    playerevents.ListenerSet.Event,
    ExtractorProvider,
    Toolbar.f_2,
    androidx.appcompat.widget.l1_2.a_2,
    com.google.android.exoplayer2.ui.f_2.e_2,
    adplayerevents.ListenerSet.Event {

    override fun b(positionMs: Long) {
        val activity = target as VideoExplanationPlayerActivity

        with(activity) {
            refreshPlayerUi()

            // watchedMillis only grows because it keeps the furthest position seen, so seeking
            // backwards never lowers it.
            if (positionMs > watchedMillis) {
                watchedMillis = positionMs
            }

            viewModel.run {
                val sneakPeek =
                    membershipContent?.videoSolution?.sneakPeek ?: return@run

                // The threshold is converted from seconds to rounded milliseconds. For example,
                // 12.5 s gives 12500, so any position of 12500 ms or more is stored in
                // pendingState.
                if (positionMs >= NumberConversions.roundToLong(sneakPeek.showPaywallAfterSeconds * 1000)) {
                    pendingState.value = positionMs
                }
            }
        }
    }

    /**
     * Both arguments are ignored, so the result depends only on the target.
     */
    override fun createExtractors(p0: Uri?, p1: Map<*, *>?): Array<MediaExtractor> = createMediaSources()

    fun createMediaSources(): Array<MediaExtractor> {

        val mediaFactory = target as com.google.android.exoplayer2.n_2
        val source = TextDecoderFactory.DEFAULT
        // Either branch returns a single-element array: a text extractor when the default decoder
        // factory supports the target, otherwise the fallback extractor.
        return if (source.supportsFormat(mediaFactory)) {
            arrayOf<MediaExtractor>(
                TextExtractor(source.createDecoder(mediaFactory), mediaFactory)
            )
        } else arrayOf<MediaExtractor>(
            com.google.android.exoplayer2.source.d_2.b_2(mediaFactory)
        )
    }

    override fun d(completer: CallbackToFutureAdapter.a_2): String {
        val predictionAlgo = target as CapturePipeline.ResultWaiter
        // The completer is kept on the waiter, and the returned string is constant.
        predictionAlgo.completer = completer
        return "waitFor3AResult"
    }

    override fun execute(): Any? {
        val target = this.target as WorkInitializer
        val eventStore = target.eventStore
        val workScheduler = target.workScheduler
        // Every active context is scheduled with the same second argument, 1. When there are no
        // active contexts, nothing is scheduled.
        eventStore.loadActiveContexts().forEach {
            workScheduler.schedule(
                it,
                1
            )
        }
        return null
    }

    override fun invoke(p1: Any?) {
        when (kind) {

            2 -> {
                val x = target as playback.PlaybackInfo
                val y = p1 as com.google.android.exoplayer2.x_2.c_2
                val exoPlayer2 = com.google.android.exoplayer2.k_2.o0(x)
                y.d0(exoPlayer2)
            }
            else -> {
                val eventParams = target as adplayback.PlaybackInfo
                val player = p1 as tv.melsadex.android.exoplayer2.w_2.b_2
                val state = eventParams.playWhenReady
                player.c0(
                    eventParams.playbackState,
                    state
                )
            }

        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (kind) {
            4 -> {
                val target = this.target as PlayerActivity
                PlayerActivity.onToolbarMenuItemClick(target, item)
                // Kind 4 returns true and every other kind returns false, even though both
                // branches handle the click.
                true
            }

            else -> {
                val kiriBookActivity = this.target as KiriBookActivity
                KiriBookActivity.onReportMenuItemClick(kiriBookActivity, item)
                false
            }
        }
    }
}
