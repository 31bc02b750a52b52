/*
 * Calls observe on the popup state with the activity as owner and MainActivityObservePopup15Lambda
 * as the body.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState

internal suspend fun mainActivityObservePopup15(state: PopupState, activity: MainActivity) {
    state.observe(activity, body = MainActivityObservePopup15Lambda(activity))
}
