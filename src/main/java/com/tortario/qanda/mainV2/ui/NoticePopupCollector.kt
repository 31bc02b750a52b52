/*
 * Passes each notice PopupState to handle with the activity as host, a new NoticePopupHandler for
 * success, and no error handler.
 */
package com.tortario.qanda.mainV2.ui

import com.tortario.domain.entity.popup.PopupState

internal class NoticePopupCollector(
    private val activity: MainActivity,
) : (PopupState<List<*>>) -> Unit {
    override fun invoke(value: PopupState<List<*>>) {
        // Notices reach NoticePopupHandler only on success.
        value.handle(host = activity, onSuccess = NoticePopupHandler(activity))
    }
}
