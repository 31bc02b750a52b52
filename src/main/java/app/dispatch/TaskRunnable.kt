/*
 * Runs one of ten deferred actions chosen by kind, casting target and argument to what each branch
 * needs; any kind outside 0 to 8 takes the last branch. The branches include fanning out camera
 * results, delivering batch callbacks, posting a delayed main-looper task and launching a share
 * chooser whose selection comes back through a broadcast. Kind 2 throws if the on-disk callback or
 * the result is missing. Kind 5 reports failures to a crash guard instead of letting them escape.
 */
package app.dispatch

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.widget.EditText
import androidx.camera.core.SurfaceRequest
import androidx.profileinstaller.ProfileInstallerInitializer
import autologging.ViewObserver
import com.facebook.GraphRequest
import com.google.firebase.perf.util.Timer
import com.tortario.qanda.domain.common.model.webview.WebViewSearchResultShare
import com.tortario.search.presentation.activity.IntentChooser
import com.tortario.search.presentation.activity.SearchActivity
import com.tortario.search.presentation.activity.SharedResultReceiver
import crashguard.CrashGuard
import graph.GraphResult
import graph.RequestBatch
import imagecapture.TakePictureCallbacks
import java.util.HashSet
import java.util.Random
import perfmetrics.GaugeCollector
import videoevents.VideoEvent
import videoplayer.VideoPlayerComponent

class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val eventParams = target as CameraControlImpl.SessionCallback
                val player = argument as TotalCaptureResult
                // Listeners that return true are collected and removed after the loop, so the
                // listener collection is not changed while it is being iterated. A listener that
                // returns false is kept for later results.
                val abandonedCalls = HashSet<CameraControlImpl.CaptureResultListener>()
                for (handler in eventParams.resultListeners) {
                    if (handler.onCaptureResult(player)) {
                        abandonedCalls.add(handler)
                    }
                }
                if (abandonedCalls.isNotEmpty()) {
                    eventParams.resultListeners.removeAll(abandonedCalls)
                }
            }

            1 -> {
                val eventParams = target as androidx.camera.core.n_2.d_2
                val videoFormat = argument as SurfaceRequest

                eventParams.a(videoFormat)
            }

            2 -> {
                val dbCallback = target as TakePictureCallbacks
                val player = argument as androidx.camera.core.j.o_2?

                val savedCallback = dbCallback.onDiskCallback()!!
                // Both the on-disk callback and the result must be non-null; if either is null, a
                // NullPointerException is thrown.
                savedCallback.b(player!!)
            }

            3 -> {
                val network = argument as Context

                // From API 28 the initializer's helper builds the handler from the main looper,
                // while earlier versions construct a Handler directly.
                val handler = if (Build.VERSION.SDK_INT >= 28)
                    ProfileInstallerInitializer.b_2.a(Looper.getMainLooper())
                else
                    Handler(Looper.getMainLooper())

                // Random delay between 5 and 6 seconds
                val r = Random()
                val rand = r.nextInt(Math.max(1000, 1))

                val runnable: Runnable = SwitchTaskRunnable(network, 2)

                // Math.max(1000, 1) is 1000, so rand ranges from 0 to 999. For example, a rand of
                // 250 posts the task after 5250 ms.
                handler.postDelayed(runnable, (rand + 5000).toLong())
            }

            4 -> {
                val eventParams = target as ArrayList<Pair<*, *>>
                val builder = argument as RequestBatch

                // All per-request results are delivered before any batch callback runs, so batch
                // callbacks run only after every request callback.
                for (pair in eventParams) {
                    val key = pair.first as GraphRequest.b_2
                    val pairX = pair.second

                    key.a(pairX as GraphResult)
                }

                for (callback in builder.callbacks) {
                    callback.onBatchCompleted(builder)
                }
            }

            5 -> {
                val eventParams = target as View
                val formats = argument as ViewObserver
                if (!CrashGuard.isCrashing(ViewObserver::class.java)) {
                    try {
                        // Views that are not EditText are ignored, and nothing runs at all while
                        // the guard marks the observer class as crashing.
                        if (eventParams is EditText) {
                            val text = eventParams
                            formats.observe(text)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(ViewObserver::class.java, e)
                    }
                }
            }

            6 -> {
                val listenerInfo = target as com.google.android.exoplayer2.drm.b_2.a_2
                val session = argument as com.google.android.exoplayer2.drm.b_2
                session.Q(listenerInfo.a, listenerInfo.b)
            }

            7 -> {
                val eventParams = target as GaugeCollector
                val player = argument as Timer

                val rateLimiter = eventParams.collectReading(player)
                // A null reading is dropped, so this branch adds only non-null entries to
                // readings.
                if (rateLimiter != null) {
                    eventParams.readings.add(rateLimiter)
                }
            }

            8 -> {
                val eventParams = target as SearchActivity
                val innerModifier = argument as WebViewSearchResultShare

                val text = innerModifier.text
                val id = innerModifier.ocrSearchRequestId
                val key = innerModifier.activePageIndex

                val filter = Intent("android.intent.action.SEND")
                filter.putExtra("android.intent.extra.TEXT", text)
                filter.type = "text/plain"

                val intent = Intent(eventParams, SharedResultReceiver::class.java)
                intent.putExtra("REQUEST_KEY_OCR_SEARCH_REQUEST_ID", id)
                intent.putExtra("REQUEST_KEY_ACTIVE_PAGE_INDEX", key)
                // With request code 0 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent
                // takes the new request id and page index instead of keeping the old ones.
                // FLAG_MUTABLE allows extras to be filled in when it is sent.
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        eventParams,
                        0,
                        intent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )

                val chooser =
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) run {
                        val receiver = SharedResultReceiver()
                        eventParams.sharedResultReceiver = receiver
                        eventParams.registerReceiver(
                            receiver,
                            IntentFilter("com.tortario.qanda.QANDA_SHARED_RESULT_CLICK_INTENT_FILTER_NAME")
                        )

                        IntentChooser.createChooser(
                            filter,
                            pendingIntent.intentSender
                        )
                    } else {
                        eventParams.firebaseLogger.logShare(id, "", key)
                        Intent.createChooser(filter, "")
                    }
                // The chooser from either branch wraps the plain-text SEND intent that carries the
                // shared text.
                eventParams.startActivity(chooser)
            }

            else -> {
                val flag = target as VideoPlayerComponent.Listener
                val player = argument as VideoEvent
                val component = flag.component
                // The event is forwarded unchanged to the listener's component.
                component.onVideoEvent(player)
            }
        }
    }
}
