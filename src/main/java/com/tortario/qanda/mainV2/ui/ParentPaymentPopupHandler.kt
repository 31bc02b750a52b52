package com.tortario.qanda.mainV2.ui

import com.tortario.domain.entity.popup.PopupState

internal fun handleParentPaymentPopup(state: PopupState<Unit>, activity: MainActivity) {
    // Hands the parent payment handler to state, with activity as the loading dialog's host.
    state.handle(activity, onSuccess = ParentPaymentPopupAction(activity))
}
