/*
 * Contract for a free-premium timer, with start, stop, an active flag and an observable Unit
 * state.
 */
package com.tortario.qanda.mainV2.home

import kotlinx.coroutines.flow.StateFlow

interface FreePremiumTimerDelegate {
    fun startTimer()
    fun stopTimer()
    fun getTimerState(): StateFlow<Unit>
    fun setTimerActive(isActive: Boolean)
}
