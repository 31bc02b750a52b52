/*
 * The timer API that a view model exposes: pick a duration, start, pause, reset, and observe the
 * running state and the total, elapsed and remaining times.
 */
package com.tortario.timer.presentation.viewmodel

import androidx.lifecycle.LiveData

interface TimerViewModelDelegate {
    fun selectDuration(minutes: Int)

    val runningState: LiveData<Boolean>

    fun isRunning(): Boolean

    fun isFinished(): Boolean

    val totalTime: LiveData<Long>

    val elapsedTime: LiveData<Long>

    val remainingTime: LiveData<Long>

    fun start()

    fun setPaused(paused: Boolean)

    fun reset()
}
