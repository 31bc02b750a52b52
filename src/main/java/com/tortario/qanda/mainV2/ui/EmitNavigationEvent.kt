/*
 * Forwards an action code unchanged to the review dialog event stream, suspending for as long as
 * that emit does.
 */
package com.tortario.qanda.mainV2.ui

internal suspend fun MainActivityViewModel.emitNavigationEvent(actions: Int) {
    reviewDialogEvents.emit(actions)
}
