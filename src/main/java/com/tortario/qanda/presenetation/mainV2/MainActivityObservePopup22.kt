/*
 * Receives a popup state, treats its payload as a DetailBadge and lets handle show it through
 * MainActivityObservePopup22Listener, which opens the badge dialog.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.domain.entity.popup.PopupState

class MainActivityObservePopup22(private val activity: MainActivity) : suspend (PopupState<*>) -> Unit {
    override suspend operator fun invoke(state: PopupState<*>) {
        (state as PopupState<DetailBadge>).handle(
            mainActivity = activity,
            onShow = MainActivityObservePopup22Listener(
                activity
            )
        )
    }
}
