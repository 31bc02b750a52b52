/*
 * Turns the timer off when no timer state is stored or the stored timer has expired.
 */
package com.tortario.qanda.presenetation.mainV2

internal suspend fun MainActivityViewModel.emitTimerState() {
    currentTimerUseCase.repository.getState().let { timer ->
        if (timer == null || timer.isExpired) {
            timerViewModelDelegate.setTimerEnabled(false)
        }
    }
}
