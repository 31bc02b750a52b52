package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.common.model.PopupState

internal class NoticePopupCollector(
    private val activity: MainActivity,
) : (PopupState) -> Unit {
    override fun invoke(value: PopupState) {
        // Notices reach NoticePopupHandler only through the positive callback.
        value.showPopup(activity = activity, onClickPositiveCallback = NoticePopupHandler(activity))
    }
}
