/*
 * Each override casts the stored target, and its argument where there is one, to the single type
 * that method needs and forwards the call. An instance built for one call site therefore works
 * only with that site's method, and any other call fails with ClassCastException. Only invoke
 * reads kind; every other method ignores it.
 */
package app.dispatch

import analytics.BundleReceiver
import analytics.BundleReceiverHolder
import android.os.Bundle
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.h0_2
import callbacks.CallbackRegistry
import callbacks.ResultCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.tortario.camera.ui.activity.camera.CameraFragment
import com.tortario.camera.ui.view.GuideView
import java.util.Objects
import persistence.PendingOperation
import pipeline.CaptureProcessorPipeline
import playeranalytics.AnalyticsListener
import sync.LockGuard
import tv.melsadex.android.exoplayer2.mediacodec.MediaCodecUtil

/**
 * Callback shared by several call sites; [kind] selects the behaviour where one
 * interface method serves more than one of them.
 */
class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : CallbackToFutureAdapter.b_2,
    h0_2,
    LockGuard.CriticalSection,
    playerevents.ListenerSet.Event,
    ResultCallback,
    BundleReceiver,
    Continuation<Any?, Any?>,
    adplayerevents.ListenerSet.Event,
    MediaCodecUtil.e_2,
    GuideView.OnFocusListener,
    CallbackRegistry.Entry {

    override fun onFocusPoint(x: Float, y: Float) {
        // Nothing happens when the fragment has no camera interface yet, because of the safe call.
        val fragment = target as CameraFragment
        fragment.cameraInterface?.focusAt(x, y)
    }

    override fun b(bundle: Bundle, requestKey: String) {
        // The function receives the key first and the bundle second, which is the reverse of this
        // method's parameter order.
        val function = target as Function2<String, Bundle, Any?>
        function.invoke(requestKey, bundle)
    }

    override fun c(decoderInfo: Any?): Int {
        val format = target as tv.melsadex.android.exoplayer2.n_2
        val codecInfo = decoderInfo as tv.melsadex.android.exoplayer2.mediacodec.d_2

        // -1 when the decoder could not be queried
        return try {
            // Returns 1 when the decoder info accepts the format and 0 when it does not.
            if (codecInfo.c(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            -1
        }
    }

    override fun d(completer: CallbackToFutureAdapter.a_2): String {
        val pipeline = target as CaptureProcessorPipeline
        // The completer is stored while the pipeline's lock is held, so code that reads it under
        // the same lock sees a consistent value. The returned string is fixed.
        synchronized(pipeline.lock) {
            pipeline.closeCompleter = completer
            return "CaptureProcessorPipeline-close"
        }
    }

    override fun forwardBundle(bundle: Bundle) {
        val eventParams = target as BundleReceiverHolder
        eventParams.receiver.forwardBundle(bundle)
    }

    override fun invoke(listener: Any?) {
        // Any kind other than 5 or 6 falls to the last branch, so an unrecognised kind is handled
        // as that one.
        when (kind) {
            5 -> {
                val x = target as playback.PlaybackInfo
                val y = listener as com.google.android.exoplayer2.x_2.c_2
                y.c0(x.playbackState, x.playWhenReady)
            }

            6 -> {
                (listener as AnalyticsListener).onEvent()
            }

            else -> {
                val eventParams = target as adplayback.PlaybackInfo
                val player = listener as tv.melsadex.android.exoplayer2.w_2.b_2
                player.x(eventParams.playbackParameters)
            }
        }
    }

    override fun then(completedTask: Task<Any?>): Any? {
        val taskCompletionSource = target as TaskCompletionSource<Any?>
        taskCompletionSource.let { task ->
            if (completedTask.isSuccessful)
                // The trySet calls leave an already completed source unchanged instead of
                // throwing.
                task.trySetResult(completedTask.result)
            else
                task.trySetException(Objects.requireNonNull(completedTask.exception)!!)
        }
        // The continuation's own result is always null; only the completion source carries the
        // outcome.
        return null
    }

    override fun execute(): Any? {

        val variable = target as PendingOperation

        return variable.perform()
    }
}
