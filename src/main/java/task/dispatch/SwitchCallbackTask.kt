/*
 * Runs one of six callback actions chosen by kind, casting first and second to the types that
 * action expects; any kind above 4 falls to the last branch. Because the casts happen inside
 * run(), a caller that pairs a kind with the wrong objects gets a ClassCastException only when the
 * task executes. The task keeps only its three constructor values, so each call to run() repeats
 * the same action. SwitchPairTask posts kind 2 to the image saver's executor after a save
 * succeeds.
 */
package task.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import androidx.camera.core.ImageSaver
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.`j$c`
import androidx.concurrent.futures.CallbackToFutureAdapter
import compat.PlatformInfo
import futures.CompleterTask
import logging.Logger
import youtube.PlayerEventRelay

/**
 * Runs one of several small actions on [first] and [second], selected by [kind].
 */
class SwitchCallbackTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (first as SessionStateCallbacks.Wrapper).callback.onActive(second as CameraCaptureSession)
            1 -> (first as CompleterTask).complete(second as CallbackToFutureAdapter.a_2)
            2 -> {
                // savedUri may be null, because SwitchPairTask passes null when the image went to
                // an output stream or had no destination.
                val imageSaver = first as ImageSaver; val savedUri = second as Uri?
                val callback = imageSaver.f
                val result = androidx.camera.core.j.o_2(savedUri)

                (callback as `j$c`).`val$a`.b(result)
            }
            3 -> {
                val surface = first as DeferrableSurface; val stackTrace = second as String?
                val size = DeferrableSurface.i
                try {
                    surface.e.get()
                    surface.f(DeferrableSurface.l.decrementAndGet(), DeferrableSurface.k.get(), "Surface terminated")
                } catch (e: Exception) {
                    // The failure is logged with the stack trace the caller supplied, then
                    // rethrown as IllegalArgumentException while holding surface.a's lock, so
                    // run() itself ends with that exception.
                    Logger.error("DeferrableSurface", "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace")
                    synchronized(surface.a) { throw IllegalArgumentException(java.lang.String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, surface.c, surface.b), e) }
                }
            }
            4 -> {
                val relay = first as PlayerEventRelay; val videoId = second as String
                // Every listener in relay.player.listeners receives the same instance and videoId,
                // in iteration order.
                val iterator = relay.player.listeners.iterator()
                while (iterator.hasNext()) {
                        iterator.next().onVideoId(relay.player.instance, videoId)
                    }
            }
            else -> {
                val eventDispatcher = first as tv.melsadex.android.exoplayer2.audio.a_2.a_3
                val exception = second as Exception?
                val listener = eventDispatcher.b
                val level = PlatformInfo.LEVEL
                listener.n(exception)
            }
        }
    }
}
