package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import kotlinx.coroutines.flow.FlowCollector

/**
 * Accepts every Boolean and discards it, so collection never fails here.
 */
class SetCameraModeInlinedObserver6 : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Values are only collected; nothing is done with them.
    }
}
