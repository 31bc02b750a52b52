package com.tortario.qanda.mainV2.ui

internal class NoticeDialogDismissCallback(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Lets through again the popups that NoticePopupHandler held back before showing the notice.
        activity.mainViewModel.setPopupSuppressed(false)
    }
}
