package com.tortario.qanda.mainV2.ui

internal class NoticeDialogDismissCallback(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Re-enables the document scan popup that NoticePopupHandler turned off before showing the
        // notice.
        activity.mainViewModel.setDocumentScanPopup(active = true)
    }
}
