/*
 * Handles a popup state that carries review data. Errors are logged by ObservePopup18Log, and
 * success opens the store review dialog.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.popup.PopupState

class ObservePopup18(private val activity: MainActivity) {
    suspend operator fun invoke(popupState: PopupState) {
        popupState.handle(
            activity = activity,
            onHandleError = ObservePopup18Log,
            onSuccess = ObservePopup18ReviewDialog(activity)
        )
    }
}
