/*
 * Shows the new service notice dialog when the popup state hands a notice to the activity. It
 * skips showing when a dialog with the same tag is already attached. The tab is hidden while the
 * dialog is up and shown again from its dismiss listener.
 */
package com.tortario.qanda.mainV2.ui

import androidx.core.os.bundleOf
import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.mainV2.servicewall.NewServiceNoticeDialogFragment
import com.tortario.qanda.mainV2.servicewall.model.NewServiceNoticeParcel

internal fun observeNewServiceNoticePopup(activity: MainActivity, popupState: PopupState<NewServiceNoticeParcel>) {
    popupState.handle(activity) { notice: NewServiceNoticeParcel ->
        if (
            activity.supportFragmentManager.findFragmentByTag(NewServiceNoticeDialogFragment::class.java.canonicalName) != null
            ) {
            return@handle
        }
        activity.mainViewModel.setTabVisible(false)
        NewServiceNoticeDialogFragment().apply {
            arguments = bundleOf("extra_new_service_notice" to notice)
            onDismissListener = {
                activity.mainViewModel.setTabVisible(true)
            }
        }.show(activity.supportFragmentManager, NewServiceNoticeDialogFragment::class.java.canonicalName)
    }
}
