/*
 * Countdown states: Tick carries the remaining milliseconds, Finish marks its end.
 */
package com.tortario.login.presentation.sms

sealed class TimerState {
    data class Tick(val millisUntilFinished: Long) : TimerState()
    object Finish : TimerState()
}
