package com.tortario.qanda.community.ui.activity

import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class DeletePostAction(private val activity: DetailFeedActivity) : () -> Unit {

    override fun invoke() {
        // Only the positive button acts, through ActionDialogClickListener with 0; the negative
        // one only dismisses.
        MaterialAlertDialogBuilder(activity)
            .setTitle(activity.getString(2132017877))
            .setPositiveButton(
                activity.getString(2132017429),
                ActionDialogClickListener(activity, 0)
            )
            .setNegativeButton(activity.getString(2132017425), null)
            .show()
    }

}
