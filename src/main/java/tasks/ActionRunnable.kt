/*
 * Runs one of several unrelated operations chosen by an integer action code, casting target to the
 * type that code expects. The code and target must match; a mismatched pair makes run throw
 * ClassCastException. Codes 0 to 8 each have their own branch, and any other code falls through to
 * the last branch.
 */
package tasks

import com.facebook.appevents.FlushReason
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Constants.TraceNames
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.i_2
import com.tortario.qanda.mainV2.ui.MainActivity
import crashshield.CrashShield
import scheduler.ScheduledTask
import starter.Starter
import tv.melsadex.android.exoplayer2.c0_2
import java.util.Collections

class ActionRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> (target as MenuActivity).invalidateMenu()
            1 -> (target as ScheduledTask).execute()
            2 -> (target as Function0<*>).invoke()
            3 -> {
                target as androidx.room.c_2
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            4 -> {
                // If CrashShield reports this call's class as disabled, the flush is skipped;
                // otherwise any Throwable from the call is passed to CrashShield.handleThrowable
                // instead of escaping run.
                val reason = target as FlushReason
                if (!CrashShield.isDisabled(com.facebook.appevents.h_2::class.java)) {
                    try {
                        com.facebook.appevents.h_2.d(reason)
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(com.facebook.appevents.h_2::class.java, e)
                    }
                }
            }
            5 -> com.google.android.exoplayer2.source.rtsp.f_2.a(
                target as com.google.android.exoplayer2.source.rtsp.f_2
            )
            // Only the startable held by the Starter is started.
            6 -> (target as Starter).startable.start()
            7 -> {
                // Logs the app start trace together with its onCreate, onStart and onResume subtraces.
                val trace = target as AppStartTrace
                // The total duration runs from trace.h to trace.k, and the three subtraces split
                // it at trace.i and trace.j. So h.b 0, i.b 100, j.b 150 and k.b 200 give subtrace
                // durations 100, 50 and 50, which add up to the total of 200.
                val metric = i_2.X()
                metric.w(TraceNames.APP_START_TRACE_NAME.toString())
                metric.u(trace.h.a)
                metric.v(trace.k.b - trace.h.b)
                val subtraces = ArrayList<i_2>(3)
                val onCreate = i_2.X()
                onCreate.w(TraceNames.ON_CREATE_TRACE_NAME.toString())
                onCreate.u(trace.h.a)
                onCreate.v(trace.i.b - trace.h.b)
                subtraces.add(onCreate.o() as i_2)
                val onStart = i_2.X()
                onStart.w(TraceNames.ON_START_TRACE_NAME.toString())
                onStart.u(trace.i.a)
                onStart.v(trace.j.b - trace.i.b)
                subtraces.add(onStart.o() as i_2)
                val onResume = i_2.X()
                onResume.w(TraceNames.ON_RESUME_TRACE_NAME.toString())
                onResume.u(trace.j.a)
                onResume.v(trace.k.b - trace.j.b)
                subtraces.add(onResume.o() as i_2)
                metric.q()
                // The subtraces are attached only after all three are built, followed by the
                // session from trace.n; a metric.q() call comes before each attachment.
                i_2.H(metric.b, subtraces)
                val session = trace.n.a()
                metric.q()
                i_2.J(metric.b, session)
                trace.b.c(metric.o(), ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            // Marks the activity's view model as ready.
            8 -> (target as MainActivity).viewModel.isReady = true
            else -> (target as c0_2).c()
        }
    }
}
