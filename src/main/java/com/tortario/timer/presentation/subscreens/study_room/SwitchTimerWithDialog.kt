package com.tortario.timer.presentation.subscreens.study_room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun CoroutineScope.switchTimerWithDialog(
    viewModel: StudyRoomViewModel,
    triggerKey: String,
) {
    with(viewModel) {
        // False or null both count as not running: the timer is just paused and no ad is fetched.
        if (getRunningState().value != true) {
            setPaused(true)
            return
        }
        // Suspends until the banner is fetched, and only then sets the trigger.
        val ad = adFlow.first()
        switchTimerTrigger.value = triggerKey to ad
    }
}
