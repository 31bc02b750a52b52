/*
 * Runs a time-sale countdown seeded from the remaining time that LocalStore holds, emitting it
 * once per second into a shared flow from an IO coroutine. Each start cancels any earlier job
 * first, so at most one countdown runs at a time. Stopping cancels and clears that job.
 */
package com.tortario.qanda.baseapp.timeSale

import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.source.local.LocalStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import javax.inject.Inject

class TimeSaleViewModelDelegateImp @Inject constructor(
    private val localStore: LocalStore
) : TimeSaleViewModelDelegate {

    private val remainingTime = MutableSharedFlow<Long>()
    private var job: Job? = null

    override fun startTimeSaleTimerTick() {
        stopTimer()
        // Counted down by 1000 after each one-second delay, so a start value of 3500 emits 3500,
        // 2500, 1500 and 500, then stops once the value is -500.
        var timeLeft = localStore.getTimeSaleRemainingTime()
        job = CoroutineScope(Dispatchers.IO).launchCoroutine {
            // Emits the remaining time once per second until it runs out
            while (isActive) {
                if(timeLeft > 0){
                    // The flow is built with no replay, so collectors see only values emitted
                    // after they subscribe.
                    remainingTime.emit(timeLeft)
                    delay(1000L)
                    timeLeft -= 1000
                }else{
                    break
                }
            }
        }
    }

    override fun stopTimer() {
        job?.cancel()
        job = null
    }

    override fun isTimeSaleActive(): Boolean {
        // Reads the stored value rather than the timer's local copy, so the result does not change
        // as the countdown ticks.
        return (localStore.getTimeSaleRemainingTime() > 0L)
    }

    override fun getRemainingTime(): SharedFlow<Long> {
        return remainingTime
    }
}
