/*
 * Runs one of eleven deferred actions chosen by kind, and any kind outside 0 to 9 reaches the last
 * branch. Each branch casts target and argument to the types it needs. Most branches relay a
 * result, an error or a failure to a callback or to listeners. Others swap a surface, stop a
 * timer, or log a strict-mode violation and then crash.
 */
package app.dispatch

import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.util.LongSparseArray
import android.view.Surface
import androidx.camera.core.ImageCaptureException
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.fragment.app.strictmode.Violation
import capture.CameraCaptureResult
import capture.CaptureCallback
import com.appsflyer.internal.AFh1nSDK
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import crashguard.CrashGuard
import imagecapture.TakePictureCallbacks
import rendering.SurfaceManager
import app.util2.PeriodicTimer
import util.ResultConsumer
import youtubeplayer.ListenerNotifier

class RunnableDispatcher(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val eventParams = target as CaptureCallback
                eventParams.onCaptureCompleted(argument as CameraCaptureResult)
            }

            1 -> {
                val backgroundExecutor = target as ResultConsumer
                val videoDecoderOutputBuffer = argument as Surface

                val result = androidx.camera.core.d_2(4, videoDecoderOutputBuffer)

                backgroundExecutor.accept(result)
            }

            2 -> {
                val dbCallback = target as TakePictureCallbacks
                val eventParams = argument as ImageCaptureException
                val hasInMemoryCallback = dbCallback.inMemoryCallback() != null
                val hasOnDiskCallback = dbCallback.onDiskCallback() != null
                // Exactly one of the two callbacks must be set. If only the in-memory callback is
                // set it gets the error here, if only the on-disk callback is set it gets the
                // error below, and both set or neither set throws.
                if (hasInMemoryCallback && !hasOnDiskCallback) {
                    dbCallback.inMemoryCallback()!!.b(eventParams)
                } else {
                    // This is reached with both callbacks set (hasInMemoryCallback is true) or
                    // with neither set (hasOnDiskCallback is false).
                    if (!hasOnDiskCallback || hasInMemoryCallback) {
                        throw IllegalStateException("One and only one callback is allowed.")
                    }
                    dbCallback.onDiskCallback()!!.a(eventParams)
                }
            }

            3 -> {
                val eventParams = target as AndroidComposeViewAccessibilityDelegateCompat
                val screenReaderFocusableViewsById = argument as LongSparseArray<*>

                AndroidComposeViewAccessibilityDelegateCompat.j.a(eventParams, screenReaderFocusableViewsById)
            }

            4 -> {
                val fMgrPolicy = target as String?
                val violation = argument as Violation

                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $fMgrPolicy", violation)
                // Rethrowing after logging makes the violation fatal on whichever thread runs this
                // runnable.
                throw violation
            }

            5 -> {
                val client = target as AFh1nSDK
                val task = argument as Runnable

                AFh1nSDK.c(client, task)
            }

            6 -> {
                val eventParams = target as com.facebook.login.n_2
                val carrier = argument as Bundle
                // The call is skipped while the guard reports the class as crashing. Any Throwable
                // it raises is handed to the guard instead of propagating.
                if (!CrashGuard.isCrashing(com.facebook.login.n_2::class.java)) {
                    try {
                        eventParams.b.a(carrier, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(com.facebook.login.n_2::class.java, e)
                    }
                }
            }

            7 -> {
                val listenerInfo = target as com.google.android.exoplayer2.drm.b_2.a_2
                val session = argument as com.google.android.exoplayer2.drm.b_2
                session.L(listenerInfo.a, listenerInfo.b)
            }

            8 -> {
                val surface = target as SurfaceManager
                val texture = argument as SurfaceTexture
                // The previous texture and surface are captured before the fields are replaced so
                // that they can be released afterwards.
                val surfaceTexture = surface.surfaceTexture
                val oldSurface = surface.surface

                val newSurface = Surface(texture)
                surface.surfaceTexture = texture
                surface.surface = newSurface

                for (listener in surface.listeners) {
                    listener.onSurfaceChanged(newSurface)
                }

                // Release happens only after every listener has received the new surface. Both old
                // values are null on the first swap, and the safe calls skip them.
                surfaceTexture?.release()
                oldSurface?.release()
            }

            9 -> {
                val workHandler = target as PeriodicTimer
                val callback = argument as PeriodicTimer.Callback
                // Nothing happens if the timer's reference is already cleared, so onCancelled
                // fires only while the reference is still set.
                if (workHandler.reference.get() != null) {
                    workHandler.active.set(false)
                    workHandler.cancel()
                    callback.onCancelled()
                }
            }

            else -> {
                val listenerSet = target as ListenerNotifier
                val videoSize = argument as PlayerError
                val iterator = listenerSet.player.listeners.iterator()
                // Each registered listener receives the player instance and the error, in
                // iteration order.
                while (iterator.hasNext()) {
                    iterator.next().onError(listenerSet.player.instance, videoSize)
                }
            }
        }
    }
}
