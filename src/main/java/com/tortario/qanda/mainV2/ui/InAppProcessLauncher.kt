package com.tortario.qanda.mainV2.ui

import kotlinx.coroutines.flow.collectLatest

class InAppProcessLauncher(private val activity: MainActivity) {
    /**
     * Suspends while the flow is active; collectLatest cancels an unfinished restore when the
     * state changes.
     */
    suspend fun start() {
        // Restore purchases each time the billing connection state changes
        activity.billy.isConnected.collectLatest { isConnected ->
            InAppRestore(activity).restore(isConnected)
        }
    }
}
