/*
 * Counts foreground time across app starts and stops, and logs one "community" event to the
 * injected tracker once six seconds of it add up. The process lifecycle observer registered at
 * construction resumes the timer on each start. On each stop it cancels the pending delay and adds
 * the time since startTime to elapsedTime. Nothing runs unless a caller has set isRunning to true.
 * When the delay finishes, the event is logged and all state is reset, so the timer stays idle
 * until isRunning is set again.
 */
package com.tortario.qanda.community.ui.tracker

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.log.model.AppsFlyerEvent
import com.tortario.qanda.log.tracker.Tracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class CommunityElapsedTimeTracker(
    @AppsFlyerEvent
    private val appsFlyerTracker: Tracker
) {
    init {

        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                startTimer()
            }

            override fun onStop(owner: LifecycleOwner) {
                if (isRunning) {
                    timerJob?.cancel()
                    timerJob = null
                    // Banks the time spent in this foreground stretch; resuming at 1000 ms and
                    // stopping at 3500 ms adds 2500 ms.
                    elapsedTime += SystemClock.elapsedRealtime() - startTime
                    Timber.d("Stop timer elapsedTime: $elapsedTime")
                }
            }
        })
    }

    /**
     * startTimer returns at once while this is false; it goes back to false after the event is
     * logged.
     */
    var isRunning = false
    private var startTime: Long = 0
    private var elapsedTime: Long = 0
    private var timerJob: Job? = null

    fun startTimer() {
        if (!isRunning) return
        startTime = SystemClock.elapsedRealtime()
        timerJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
            (TIMER_DURATION_MILLIS - elapsedTime).let {
                Timber.d("Resume timer. remaining time: $it")
                delay(it)
            }
            appsFlyerTracker.logEvent("community", emptyMap())
            timerJob = null
            isRunning = false
            startTime = 0
            elapsedTime = 0
            Timber.d("Finish timer")
        }
    }

    companion object {
        private const val TIMER_DURATION_MILLIS: Long = 6 * 1000
    }
}
