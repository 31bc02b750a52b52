/*
 * Counts down to an absolute deadline in epoch milliseconds from a GlobalScope coroutine. About
 * once a second it writes the prefix, the remaining time and a fixed suffix into a TextView. Each
 * startTimer call cancels the previous job, so one instance drives one countdown at a time. Text
 * writes and onFinished run on the main dispatcher. onStarted is called on the caller's thread
 * right after the coroutine is launched.
 */
package com.tortario.qanda.tools.utils

import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class QandaTimer {

    var timerJob: Job? = null

    interface TimerListener {
        fun onFinished()

        fun onStarted()
    }

    var listener: TimerListener? = null

    /**
     * timeLeftInMilli is compared with System.currentTimeMillis, so callers pass the end time, not
     * a duration.
     */
    fun startTimer(textView: TextView, prefix: String?, timeLeftInMilli: Long) {
        timerJob?.cancel()
        // The loop ends when the deadline passes, or when timerJob is cancelled.
        timerJob = GlobalScope.launch {
            while (timeLeftInMilli > System.currentTimeMillis()) {
                withContext(Dispatchers.Main) {
                    textView.text = run {
                        if (TimeUnit.MILLISECONDS.toHours(timeLeftInMilli - System.currentTimeMillis()) >= 24) {
                            prefix + formatDuration(timeLeftInMilli - System.currentTimeMillis()) + " 남음"
                        } else {
                            prefix + formatDuration(timeLeftInMilli - System.currentTimeMillis()) + " 남음"
                        }
                    }
                }
                delay(1000)
            }
            // Reached only when the deadline passes, because a cancel throws out of delay and
            // skips this block, so onFinished does not fire then. The final write shows 00:00:00
            // because the last tick may have left a remainder on screen.
            withContext(Dispatchers.Main) {
                textView.text = prefix + formatDuration(0) + " 남음"
                listener?.onFinished()
            }
        }
        listener?.onStarted()
    }

    /**
     * Hours are not wrapped at 24. For example, 3,725,000 ms gives 1 hour, 62-60=2 minutes and
     * 3725-3720=5 seconds, so the result is "01:02:05".
     */
    private fun formatDuration(timeLeftMillis: Long): String {
        val format = "%02d:%02d:%02d"
        val timeLeftHoursOnly = TimeUnit.MILLISECONDS.toHours(timeLeftMillis)
        val timeLeftMinutesOnly = TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis) -
                TimeUnit.HOURS.toMinutes(timeLeftHoursOnly)
        val timeLeftSecondsOnly = TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeftMillis))
        return String.format(
            format,
            timeLeftHoursOnly,
            timeLeftMinutesOnly,
            timeLeftSecondsOnly
        )
    }
}
