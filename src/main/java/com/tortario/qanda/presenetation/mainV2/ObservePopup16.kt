/*
 * Handles a popup state for the main activity. Errors during handling show a timer-group-deleted
 * toast, and success opens the timer screen.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.popup.PopupState

class ObservePopup16(private val activity: MainActivity) {
    suspend operator fun invoke(popupState: PopupState) {
        popupState.handle(
            activity = activity,
            onHandleError = ObservePopup16Toast(activity),
            onSuccess = ObservePopup16OpenTimer(activity),
        )
    }
}
