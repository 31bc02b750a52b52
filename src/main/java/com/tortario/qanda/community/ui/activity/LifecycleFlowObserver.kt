package com.tortario.qanda.community.ui.activity

/** Does nothing with a value collected through observeInLifecycle. */
class LifecycleFlowObserver {
    /**
     * Every value, null included, is discarded.
     */
    suspend fun collect(value: Any?) {
    }
}
