package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Collapses the sheet, after waiting a second unless [immediate] is set. */
class CameraModeDelay(
    val immediate: Boolean,
    val fragment: MainHomeFragmentA
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!immediate) {
            // Cancelling the scope during the delay skips the sheet change entirely.
            delay(1000L)
        }
        fragment.setSheetState(4)
    }
}
