/*
 * Hands each popup state to handle with the activity, using MainActivityObservePopup201 as the
 * onShow callback.
 */
package com.tortario.qanda.presenetation.mainV2

import com.tortario.domain.entity.popup.PopupState

class MainActivityObservePopup20(private val activity: MainActivity) : suspend (PopupState<*>) -> Unit {
    override suspend operator fun invoke(state: PopupState<*>) {
        state.handle(activity, onShow = MainActivityObservePopup201(activity))
    }
}
