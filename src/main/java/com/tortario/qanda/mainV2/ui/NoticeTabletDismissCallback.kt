package com.tortario.qanda.mainV2.ui

internal class NoticeTabletDismissCallback(
    private val activity: MainActivity,
) : () -> Unit {
    override fun invoke() {
        // Lets the other popups through again, the same as the phone dismiss callback.
        activity.mainViewModel.setPopupSuppressed(false)
    }
}
