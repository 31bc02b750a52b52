/*
 * Treats the popup state as carrying a coin count and image pair and lets handle show it through
 * MainActivityObservePopup8Listener.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.popup.PopupState

class MainActivityObservePopup8(private val activity: MainActivity) : suspend (PopupState<*>) -> Unit {
    override suspend operator fun invoke(state: PopupState<*>) {
        (state as PopupState<Pair<Int, String>>).handle(
            activity,
            onShow = MainActivityObservePopup8Listener(
                activity
            )
        )
    }
}
