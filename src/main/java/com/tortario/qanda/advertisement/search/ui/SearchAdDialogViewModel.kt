/*
 * Runs a countdown for an ad search dialog, ticking remainingTime down by 100 ms from 6000 and
 * exposing it, an ad-request flag and a timeout event as flows. startTimer launches the loop in
 * viewModelScope. totalTimeMillis sets the half-way point at which adRequested turns true, and the
 * loop emits a timeout once the remaining time reaches zero.
 */
package com.tortario.qanda.advertisement.search.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class SearchAdDialogViewModel : ViewModel() {

    /**
     * Set this before startTimer. At 0 the half-way check never passes, because the loop stops as
     * soon as the remaining time reaches 0.
     */
    var totalTimeMillis = 0L
    var timerJob: Job? = null

    private val mutableTimeoutEvents = MutableSharedFlow<Boolean>()
    val timeoutEvents: SharedFlow<Boolean> = mutableTimeoutEvents.asSharedFlow()

    private val mutableRemainingTime = MutableStateFlow(6000L)
    val remainingTime: StateFlow<Long> = mutableRemainingTime.asStateFlow()

    private val mutableAdRequested = MutableStateFlow(false)
    val adRequested = mutableAdRequested.asStateFlow()

    fun startTimer() {
        timerJob = viewModelScope.launch {
            // Starting again after the countdown has finished only reports the timeout again.
            if (mutableRemainingTime.value <= 0L) {
                mutableTimeoutEvents.emit(true)
                return@launch
            }

            delay(100L)
            mutableRemainingTime.emit(mutableRemainingTime.value - 100)

            do {
                // With totalTimeMillis 6000, for example, the request fires once, when the
                // remaining time drops to 2900, and the flag then stays true.
                if (mutableRemainingTime.value < totalTimeMillis / 2 && !mutableAdRequested.value) { // Request for ad
                    withContext(Dispatchers.Main) {
                        mutableAdRequested.emit(true)
                    }
                }

                if (mutableRemainingTime.value <= 0L) {
                    // Timeout once the remaining time has run out
                    mutableTimeoutEvents.emit(true)
                    break
                }
                delay(100L)
                mutableRemainingTime.emit(mutableRemainingTime.value - 100)
            } while (true)
        }
    }
}
