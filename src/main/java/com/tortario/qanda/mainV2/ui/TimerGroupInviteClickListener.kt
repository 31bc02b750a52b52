/*
 * On a button press, saves the group id locally and then requests the invitation for that group in
 * a coroutine tied to the activity lifecycle.
 */
package com.tortario.qanda.mainV2.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class TimerGroupInviteClickListener(
    private val activity: MainActivity,
    private val timerGroupId: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int,
    ) {
        // The id is the first argument and the key is the second.
        activity.mainViewModel.localStore.putInt(
            timerGroupId,
            "timer_invite_joined_group_id",
        )
        activity.lifecycleScope.launch { activity.mainViewModel.requestTimerGroupInvitation(timerGroupId) }
    }
}
