package com.tortario.qanda.mainV2.ui

internal suspend fun MainActivityViewModel.emitTimerState() {
    currentTimerUseCase.timerLocalRepository.getCurrentTimer().let { state ->
        if (state == null || state.hasEndAtTimestamp()) {
            setPaused(false)
        }
    }
}
