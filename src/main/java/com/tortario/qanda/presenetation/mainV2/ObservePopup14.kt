/*
 * Handles a popup state for the main activity, passing ObservePopup14Action as the success
 * callback to PopupState.handle.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.popup.PopupState

class ObservePopup14(private val activity: MainActivity) {
    suspend operator fun invoke(popupState: PopupState) {
        popupState.handle(
            activity = activity,
            onSuccess = ObservePopup14Action(activity),
        )
    }
}
