package com.tortario.timer.presentation.subscreens.study_room

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun CoroutineScope.switchTimerWithDialog(
    viewModel: StudyRoomViewModel,
    triggerKey: String,
) {
    with(viewModel) {
        // False or null both count as not running: the timer is just paused and no ad is fetched.
        if (runningState.value != true) {
            setPaused(true)
            return
        }
        // Suspends until the banner is fetched, and only then sets the trigger. A failed fetch
        // completes the flow empty, and the dialog then shows no banner.
        val ad = adFlow.firstOrNull()
        switchTimerTrigger.value = triggerKey to ad
    }
}
