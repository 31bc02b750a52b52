/*
 * Defines starting and stopping a time-sale countdown, checking whether a sale is active, and
 * observing its remaining time.
 */
package com.tortario.qanda.baseapp.timeSale

import kotlinx.coroutines.flow.SharedFlow

interface TimeSaleViewModelDelegate {
    fun startTimeSaleTimerTick()

    fun stopTimer()

    fun isTimeSaleActive(): Boolean

    fun getRemainingTime(): SharedFlow<Long>
}
