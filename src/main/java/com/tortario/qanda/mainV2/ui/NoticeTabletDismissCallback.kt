package com.tortario.qanda.mainV2.ui

internal class NoticeTabletDismissCallback(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Re-enables the document scan popup, the same as the phone dismiss callback.
        activity.mainViewModel.setDocumentScanPopup(active = true)
    }
}
