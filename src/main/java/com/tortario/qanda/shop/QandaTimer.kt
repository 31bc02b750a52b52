/*
 * Drives a countdown shown in a TextView, rewriting it once per second on the main thread until a
 * finish timestamp is reached. startTimer cancels any running job before launching a new one in
 * GlobalScope, so each instance runs at most one countdown, and stopTimer cancels it. The optional
 * listener is notified right after each start or stop call, not when the countdown reaches zero.
 */
package com.tortario.qanda.shop

import android.widget.TextView
import com.tortario.qanda.core.coroutines.launchCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class QandaTimer {
    private var timerJob: Job? = null
    private var listener: TimerListener? = null

    interface TimerListener {
        fun onTimerStopped()
        fun onTimerStarted()
    }

    fun setListener(listener: TimerListener?) {
        this.listener = listener
    }

    /**
     * Splits milliseconds into hours, leftover minutes and leftover seconds, so 3,725,000 ms gives
     * 01:02:05. Hours are not wrapped at 24.
     */
    private fun formatDuration(duration: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(duration),
            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(duration)
            ),
            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(duration)
            )
        )
    }

    fun startTimer(textView: TextView, phrase: String?, finishAt: Long) {
        timerJob?.cancel() // 기존 타이머 중지

        timerJob = GlobalScope.launchCoroutine {
            // Refresh the remaining time on the main thread once per second
            while (true) {
                // Clamped at zero, so a finishAt already in the past shows 00:00:00 once and the
                // loop then ends.
                val remaining = (finishAt - System.currentTimeMillis()).coerceAtLeast(0L)
                withContext(Dispatchers.Main) {
                    if (TimeUnit.MILLISECONDS.toHours(remaining) >= 24) {
                        textView.text =
                            "$phrase${formatDuration(remaining)}" + " 남음"
                    } else {
                        textView.text =
                            "$phrase${formatDuration(remaining)}" + " 남음"
                    }
                }
                if (remaining == 0L) break
                delay(1000)
            }
        }

        listener?.onTimerStarted()
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null

        listener?.onTimerStopped()
    }
}
