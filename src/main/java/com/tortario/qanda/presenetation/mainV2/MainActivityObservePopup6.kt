/*
 * Treats the popup state as carrying a list of AdNotice and passes it to handle, with
 * MainActivityObservePopup6Listener as onShow, which also receives the state for logging.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.notice.AdNotice
import com.tortario.domain.entity.popup.PopupState

class MainActivityObservePopup6(private val activity: MainActivity) : suspend (PopupState<*>) -> Unit {
    override suspend operator fun invoke(state: PopupState<*>) {
        (state as PopupState<List<AdNotice>>).handle(
            activity,
            onShow = MainActivityObservePopup6Listener(
                state,
                activity
            )
        )
    }
}
