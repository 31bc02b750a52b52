package com.tortario.qanda.mainV2.ui

import androidx.core.os.bundleOf
import com.tortario.qanda.R
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogFragment
import com.tortario.qanda.mainV2.notice.ui.NoticeDialogTabletFragment

internal class NoticePopupHandler(
    private val activity: MainActivity,
) : (List<*>) -> Unit {

    override fun invoke(noticeList: List<*>) {
        // An empty list does nothing and leaves the document scan popup flag unchanged.
        if(noticeList.isNotEmpty()) {
            // Other popups are held back before the dialog is shown. Each dialog's dismiss callback
            // lets them through again.
            activity.mainViewModel.setPopupSuppressed(true)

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
                // The phone dialog is used only when this is not a tablet and loading is not
                // true. Otherwise the tablet fragment is shown, even on a phone.
                if (!isTablet && activity.systemViewModel.loading.value != true) {
                    NoticeDialogFragment()
                        .apply {
                            // The whole list goes in under "EXTRA_NOTICE".
                            arguments = bundleOf("EXTRA_NOTICE" to noticeList)
                            onDismissCallback = NoticeDialogDismissCallback(this@NoticePopupHandler.activity)
                            showDialog(this@NoticePopupHandler.activity.supportFragmentManager)
                        }
                } else {
                    NoticeDialogTabletFragment()
                        .apply {
                            arguments = bundleOf("EXTRA_NOTICE" to noticeList)
                            onDismissCallback = NoticeTabletDismissCallback(this@NoticePopupHandler.activity)
                            // Tagged with the canonical name that the lookup above searches for.
                            show(
                                this@NoticePopupHandler.activity.supportFragmentManager,
                                NoticeDialogTabletFragment::class.java.canonicalName
                            )
                        }
                }
            }
        }
    }
}
