/*
 * Dialog button handler shared by three screens. The integer chosen at construction decides how
 * the untyped target is cast and which closing steps run.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import com.tortario.scanner.ui.fragment.ConfirmStatus
import com.tortario.scanner.ui.fragment.ModifyFragment
import com.tortario.search.presentation.activity.SearchActivity
import com.tortario.timer.service.TimerNotificationService

/**
 * @param actionType 0: target is a MainActivity, 1: a ModifyFragment, otherwise: a SearchActivity
 */
class MultiActionClickListener(
    private val target: Any,
    private val actionType: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        when (actionType) {
            0 -> {
                // The cast is checked only against the real type, not against actionType. A target
                // that does not match throws ClassCastException here, before any step runs.
                target as MainActivity
                target.mainViewModel.setPaused(false)
                // Unpausing comes first, then the timer notification service is stopped if it is
                // running, and the task is closed last.
                TimerNotificationService.stopServiceIfRunning(target)
                target.finishAndRemoveTask()
            }
            1 -> {
                target as ModifyFragment
                target.imageModifyViewModel.handleBackPressed()
                // The view model's back handling runs before navigation reports the DELETED
                // status.
                target.navigateConfirm(ConfirmStatus.DELETED)
            }
            else -> {
                target as SearchActivity
                target.finish()
            }
        }
    }
}
