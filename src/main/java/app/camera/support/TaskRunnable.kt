/*
 * Runs one of several deferred actions selected by kind. These are cancelling a surface request,
 * showing the soft keyboard for a view, finishing a pending codec flush, setting F on a media
 * source, signalling player readiness, or reporting a player event and then releasing listeners.
 */
package app.camera.support

import analytics.PlayerEventReporter
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.camera.core.SurfaceRequest
import callbacks.EventCallback
import codec.CodecCallback
import youtube.YouTubePlayerBridge

class TaskRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as SurfaceRequest).d.cancel(true)
            1 -> {
                val view: View = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            2 -> throw NullPointerException()
            3 -> {
                val adblocker: CodecCallback = target as CodecCallback
                // This uses the same counting as the codec branch in DispatchTask but has no task
                // to run: a count reaching exactly 0 completes the flush, and going below 0
                // records an IllegalStateException instead of throwing.
                synchronized(adblocker.lock) {
                    if (!adblocker.isShutdown) {
                        adblocker.pendingFlushCount = adblocker.pendingFlushCount - 1
                        if (adblocker.pendingFlushCount <= 0) {
                            if (adblocker.pendingFlushCount < 0) {
                                val ise = IllegalStateException()
                                synchronized(adblocker.lock) { adblocker.pendingException = ise }
                            } else {
                                adblocker.completeFlush()
                            }
                        }
                    }
                }
            }
            4 -> (target as com.google.android.exoplayer2.source.m_2).F = true
            5 -> (target as YouTubePlayerBridge).player.onReady()
            else -> {
                val presenter: PlayerEventReporter = target as PlayerEventReporter
                val eventInfo = presenter.createEventInfo()
                // Listeners are released only after the event has been handed to sendEvent.
                presenter.sendEvent(eventInfo, 1036, EventCallback(eventInfo, 5))
                presenter.listeners.release()
            }
        }
    }
}
