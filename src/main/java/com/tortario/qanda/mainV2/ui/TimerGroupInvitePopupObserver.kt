package com.tortario.qanda.mainV2.ui

import android.widget.ImageView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.domain.entity.popup.PopupState
import com.tortario.timer.domain.usecase.timer.TimerGroupInviteOutput

fun observeTimerGroupInvitePopup(
    activity: MainActivity,
    popupState: PopupState<Pair<TimerGroupInviteOutput, Boolean>>
) {
    popupState.handle(activity) {
        val groupName = it.first.name
        val groupId = it.first.groupId
        val alreadyJoined = it.second

        // Clears the showing flag before the invite dialog is built.
        activity.mainViewModel.setTabVisible(false)

        val alertDialog = MaterialAlertDialogBuilder(activity, R.style.AppTheme_Dialog_BorderRound)
            .setTitle(R.string.timer_group_invite_dialog_title)
            .setMessage(
                if (groupName.isNullOrBlank())
                    activity.getString(R.string.subtitle_timer_group_invited_when_no_name)
                else
                    activity.getString(R.string.subtitle_timer_group_invited, groupName).toSpanned()
            )
            .setView(
                ImageView(activity).apply {
                    // setPadding takes raw pixels, not dp: 27px above and below the image.
                    setPadding(0, 27, 0, 27)
                    setImageResource(R.drawable.ic_feb_peppi_pink)
                }
            )
            .setPositiveButton(
                R.string.timer_group_invite_dialog_positive,
                TimerGroupInviteClickListener(activity, groupId)
            )
            .setNegativeButton(
                R.string.timer_group_invite_dialog_negative,
                null
            )
            .setOnDismissListener(ConditionalDialogDismissListener(activity, alreadyJoined))

        alertDialog.show()
    }
}
