/*
 * Turns the timer switch off when there is no current timer or it has expired, and otherwise
 * leaves the switch as it is.
 */
package com.tortario.qanda.presenetation.mainV2

class TimerSwitchStateHandler(
    private val viewModel: MainActivityV2ViewModel
) {
    suspend fun run() {
        viewModel.getCurrentTimerUseCase.repository.getCurrentTimer().let {
            if (it == null || it.isExpired()) {
                viewModel.timerViewModelDelegate.updateSwitch(false)
            }
        }
    }
}
