/*
 * Runs one of eight single-target actions: releasing a processing surface, cancelling a future,
 * sending an event from a collector, recording app-start pre-draw timings, scrolling the home
 * list, and delegating to static handlers. Selector values of 7 or more reach the MainHomeFragment
 * branch.
 */
package app.dispatch

import app.camera.support.ProcessingSurface
import com.appsflyer.internal.AFd1oSDK
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.tortario.qanda.databinding.FragMainHomeBinding
import com.tortario.qanda.mainV2.home.ui.MainHomeFragment
import concurrency.ObservableFuture
import core.EventCollector
import java.util.Objects

class ScheduledActionRunnable(
    val target: Any,
    val actionType: Int
): Runnable {

    override fun run() {
        when (actionType) {
            0 -> {
                LifecycleController.handle(target as LifecycleController)
            }
            1 -> {
                target as ObservableFuture<*>
                target.cancel(true)
            }
            2 -> {
                (target as ProcessingSurface).run {
                    // The released flag is checked under the lock, so a repeated or concurrent run
                    // finds it true and does nothing. The listener is detached before the reader
                    // closes, and the callback fires only after the surface is released.
                    synchronized(lock) {
                        if (!released) {
                            imageReader.detachListener()
                            imageReader.close()
                            surface.release()
                            releaseCallback.onRelease()

                            released = true
                        }
                    }
                }
            }
            3 -> {
                AFd1oSDK.b(target as AFd1oSDK)
            }
            4 -> {
                (target as EventCollector).run {
                    // One event time serves both as the sent event's id and in its
                    // CallbackAdapter, and the listeners are released only after sending.
                    val callId = currentEventTime()
                    sendEvent(callId,
                        1028,
                        CallbackAdapter(callId, 6)
                    )
                    listeners.release()
                }
            }
            5 -> {
                target as com.google.android.exoplayer2.source.rtsp.f_2
                com.google.android.exoplayer2.source.rtsp.f_2.a(target)
            }
            6 -> {
                target as AppStartTrace
                // A non-null m ends the run early; m is assigned just below, so later runs on the
                // same trace return here.
                if (target.m != null) {
                    return
                }
                val preDraw = AppStartTrace.a()
                Objects.requireNonNull(target.c)
                target.m = Timer()
                val timerPreDraw = com.google.firebase.perf.v1.i_2.X()
                timerPreDraw.w("_experiment_preDraw")
                timerPreDraw.u(preDraw.a)
                // Each duration subtracts a pre-draw reading from the matching field of the new
                // Timer; readings of 1500 and 1200 give 300.
                timerPreDraw.v(target.m.b - preDraw.b)
                target.e.t(timerPreDraw.o())
                val timerPreDrawUptimeMillis = com.google.firebase.perf.v1.i_2.X()
                timerPreDrawUptimeMillis.w("_experiment_preDraw_uptimeMillis")
                timerPreDrawUptimeMillis.u(preDraw.a)
                timerPreDrawUptimeMillis.v(target.m.c - preDraw.c)
                target.e.t(timerPreDrawUptimeMillis.o())
                // m was just assigned, so only a null l stops the run here.
                if (target.m == null || target.l == null) {
                    return
                }
                AppStartTrace.r.execute(androidx.camera.camera2.internal.f_2(target, 6))
                if (target.a) {
                    target.b()
                }
            }
            else -> {
                target as MainHomeFragment
                val homeAdapter = target.homeAdapter
                // Nothing happens when homeAdapter is null; otherwise the list scrolls to position
                // p minus one, so p of 10 targets position 9.
                if (homeAdapter != null) {
                    (target.binding as FragMainHomeBinding).recyclerView.k0(
                        homeAdapter.adapter.p - 1
                    )
                }
            }
        }
    }
}
