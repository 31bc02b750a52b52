/*
 * Writes the countdown into the send-phone message view: a tick fills the expiry format with
 * minutes and leftover seconds, and finishing shows the expiry message, both passed through
 * toSpanned.
 */
package com.tortario.login.presentation.sms

import com.tortario.login.R
import com.tortario.qanda.baseapp.util.toSpanned
import java.util.concurrent.TimeUnit

class TimerStateObserver(private val fragment: LoginSMSFragment) {
    suspend fun invoke(timerState: TimerState) {
        // Example: 125000 ms gives 2 minutes, and 125 − 120 = 5 seconds.
        when (timerState) {
            is TimerState.Tick -> {
                // Remaining time as minutes and the seconds left over within the current minute
                fragment.binding.sendPhoneMessage.text = String.format(fragment.getString(R.string.expire_left_msg), TimeUnit.MILLISECONDS.toMinutes(timerState.millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(timerState.millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(timerState.millisUntilFinished)
                )).toSpanned()
            }
            is TimerState.Finish -> {
                fragment.binding.sendPhoneMessage.text = fragment.getString(R.string.expire_time_msg).toSpanned()
            }
        }
    }
}
