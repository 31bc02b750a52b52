package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.FlowCollector

// Passes the value on only while the first tutorial step is still needed
class ObservePopupFilterCollector(
    private val collector: FlowCollector<Boolean>,
    private val activity: MainActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are dropped without reading preferences; a missing key counts as needed,
        // since the default is true.
        if (value &&
            activity.deviceLocalStore.sharedPreferences
                .getBoolean("is_need_tutorial_step1", true)
        ) {
            collector.emit(value)
        }
    }
}
