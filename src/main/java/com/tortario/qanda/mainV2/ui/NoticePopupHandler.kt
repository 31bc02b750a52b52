package com.tortario.qanda.mainV2.ui

import com.tortario.qanda.R
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogFragment
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogTabletFragment
import q4.e_2

internal class NoticePopupHandler(
    private val activity: MainActivity,
) : (List<*>) -> Unit {

    override fun invoke(noticeList: List<*>) {
        // An empty list does nothing and leaves the document scan popup flag unchanged.
        if(noticeList.isNotEmpty()) {
            // Turned off before the dialog is shown. Each dialog's dismiss callback turns it back
            // on.
            activity.mainViewModel.setDocumentScanPopup(active = false)

            val isTablet = activity.resources.getBoolean(R.bool.isTablet)

            // Looked up by canonical class name. If either dialog is already attached, no second
            // dialog is created.
            val noticeDialogFragment = activity.supportFragmentManager
                .findFragmentByTag(NoticeDialogFragment::class.java.canonicalName) as NoticeDialogFragment?

            val tabletNoticeDialogFragment = activity.supportFragmentManager
                .findFragmentByTag(NoticeDialogTabletFragment::class.java.canonicalName) as NoticeDialogTabletFragment?


            if (
                noticeDialogFragment == null &&
                tabletNoticeDialogFragment == null
            ) {
                // The phone dialog is used only when this is not a tablet and loading.d() is not
                // true. Otherwise the tablet fragment is shown, even on a phone.
                if (!isTablet && activity.systemViewModel.loading.d() != true) {
                    NoticeDialogFragment()
                        .apply {
                            // The whole list goes in under "EXTRA_NOTICE".
                            arguments = e_2.a("EXTRA_NOTICE" to noticeList)
                            onDismissCallback = NoticeDialogDismissCallback(activity)
                            showDialog(activity.supportFragmentManager)
                        }
                } else {
                    NoticeDialogTabletFragment()
                        .apply {
                            arguments = e_2.a("EXTRA_NOTICE" to noticeList)
                            onDismissCallback = NoticeTabletDismissCallback(activity)
                            // Tagged with the canonical name that the lookup above searches for.
                            show(
                                activity.supportFragmentManager,
                                NoticeDialogTabletFragment::class.java.canonicalName
                            )
                        }
                }
            }
        }
    }
}
