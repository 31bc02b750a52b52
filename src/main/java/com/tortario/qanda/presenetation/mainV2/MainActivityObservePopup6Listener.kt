/*
 * Shows notice popups for a list of AdNotice, serialising the list to JSON with Gson and opening
 * either the phone or the tablet notice dialog after clearing the home popup flag.
 */
package com.tortario.qanda.presenetation.mainV2

import com.google.gson.Gson
import com.tortario.domain.entity.notice.AdNotice
import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.dialog.notice.NoticeDialogFragment
import com.tortario.qanda.presenetation.mainV2.dialog.notice.tablet.NoticeDialogTabletFragment
import timber.log.Timber
import unnamed.MainActivityCallback

class MainActivityObservePopup6Listener(
    private val state: PopupState<List<AdNotice>>,
    private val activity: MainActivity
) : (List<AdNotice>) -> Unit {
    override fun invoke(noticeList: List<AdNotice>) {
        // An empty list shows nothing, logs nothing and leaves the home popup flag unchanged.
        if (noticeList.isNotEmpty()) {
            Timber.d("notice $state")
            activity.viewModel.setNeedHomePopup(false)
            // The phone dialog is chosen only when the isTablet resource is false and isTabletMode
            // is not true; a null isTabletMode counts as not tablet mode.
            if (!activity.resources.getBoolean(R.bool.isTablet) && activity.homeViewModel.isTabletMode.value != true) {
                // The phone dialog gets its callback through onDismissed with code 1, while the
                // tablet dialog gets it through newInstance with code 0.
                NoticeDialogFragment
                    .newInstance(Gson().toJson(noticeList))
                    .apply { onDismissed = MainActivityCallback(1, activity) }
                    .show(activity.supportFragmentManager)
            } else {
                NoticeDialogTabletFragment
                    .newInstance(
                        Gson().toJson(noticeList),
                        MainActivityCallback(0, activity)
                    )
                    .show(activity.supportFragmentManager)
            }
        }
    }
}
