/*
 * Pairs an action selector with two untyped arguments; when run, it casts both to the types the
 * chosen branch needs and passes one to the other. The branches cover future propagation, camera
 * session and surface callbacks, media source preparation, ad and editor web views, and fan-out to
 * player listeners. Selector values of 10 or more reach the decoder-disabled notification.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter
import capture.SessionCallbacks
import com.tortario.qalculator.editor.QalculatorEditorView
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import executors.ExecutorProvider
import extractor.SeekIndex
import futures.FuturePropagation
import preview.SurfaceInfoListener
import stats.DecoderStats
import tasks.StrippedTask
import video.VideoEventListener
import youtube.ListenerNotifier

class PairedActionRunnable(
    val actionType: Int,
    val first: Any,
    val second: Any,
): Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                first as Presenter
                second as CallbackToFutureAdapter.a_2<Any?>
                // The value from nextUpdateId is taken at run time and captured in the
                // VastCreativeResult that backs the new future.
                val startTime = first.nextUpdateId()
                FuturePropagation.propagate(
                    true,
                    CallbackToFutureAdapter.a(VastCreativeResult(first, startTime)),
                    second,
                    ExecutorProvider.defaultExecutor()
                )
            }
            1 -> {
                first as SessionCallbacks.ExecutorCallback
                second as CameraCaptureSession
                first.callback.onReady(second)
            }
            2 -> {
                first as SurfaceRequest.d_2
                second as SurfaceRequest.c_2
                (first as SurfaceInfoListener).onInfoUpdate(second)
            }
            3 -> {
                // The call made here was stripped from the build; only the null failure is left.
                first as StrippedTask
                throw NullPointerException()
            }
            4 -> {
                first as com.google.android.exoplayer2.drm.b_2.a_2
                second as com.google.android.exoplayer2.drm.b_2
                second.T(first.a, first.b)
            }
            5 -> {
                first as com.google.android.exoplayer2.source.m_2
                second as SeekIndex
                // When r is non-null, the supplied SeekIndex is replaced by an unseekable one that
                // carries the same duration sentinel tested below. Otherwise the supplied index is
                // kept.
                first.y = if (first.r != null) {
                    SeekIndex.Unseekable(-9223372036854775807L)
                } else {
                    second
                }
                // z always takes the supplied index's duration, even when y was replaced by the
                // unseekable index.
                first.z = second.durationUs()
                // A becomes true only when F is false and the duration equals -9223372036854775807
                // (Long.MIN_VALUE + 1). For example, a duration of 5000000 gives A false and B 1,
                // while the sentinel with F false gives A true and B 7.
                first.A = !first.F && second.durationUs() == -9223372036854775807L
                first.B = if (!first.A) 1 else 7
                (first.g as com.google.android.exoplayer2.source.n_2).y(
                    first.z,
                    second.isSeekable(),
                    first.A
                )
                if (!first.v) {
                    first.z();
                }
            }
            6 -> {
                com.kakao.adfit.d.r_2.b(first as com.kakao.adfit.d.r_2.c_2, second as String)
            }
            7 -> {
                first as QalculatorEditorView
                second as String
                // The string is placed between double quotes inside a simulateGuppy call, and that
                // script is evaluated in the editor's web view.
                QandaWebView.evaluateJs(first.editorWebView, "simulateGuppy(\"$second\")")
            }
            8 -> {
                first as ListenerNotifier
                second as PlayerConstants.PlaybackRate

                // Every registered listener receives the same player instance and rate, in the
                // iteration order of the listeners collection.
                first.player.listeners.forEach {
                    it.onPlaybackRateChange(first.player.instance, second)
                }
            }
            9 -> {
                first as tv.melsadex.android.exoplayer2.audio.a_2.a_3
                second as String
                first.b.j(second)
            }
            else -> {
                first as VideoEventListener.EventDispatcher
                second as DecoderStats

                synchronized(second) {}
                first.listener.onDisabled(second)
            }
        }
    }
}
