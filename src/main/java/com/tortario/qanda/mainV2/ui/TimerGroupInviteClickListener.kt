package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface

class TimerGroupInviteClickListener(
    private val activity: MainActivity,
    private val timerGroupId: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // The group id is stored before the invitation is requested, so it is kept whatever the
        // request does.
        activity.localStore.addPreferenceTimer(
            timerGroupId,
            "timer_invite_joined_group_id",
        )
        activity.mainViewModel.requestTimerGroupInvitation(timerGroupId)
    }
}
