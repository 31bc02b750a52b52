package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState

internal suspend fun mainActivityObservePopup19(state: PopupState, activity: MainActivity) {
    // Hands the parent payment handler to state, with activity as the observe owner.
    state.observe(activity, body = MainActivityObservePopup19Lambda(activity))
}
